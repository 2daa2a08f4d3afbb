// Stub: shrunk name of rx.subjects.PublishSubject (rxjava 1.x), wrapping the served one.
package rx.f;

import rx.subjects.PublishSubject;

public final class a_2 extends e {
    private a_2() {
        super(PublishSubject.create());
    }

    public static a_2 c() {
        return new a_2();
    }
}
