// Stub: shrunk name of rx.subjects.SerializedSubject (rxjava 1.x), wrapping the served one.
package rx.f;

import rx.subjects.SerializedSubject;

public final class c extends e {
    public c(e actual) {
        super(new SerializedSubject(actual.subject));
    }
}
