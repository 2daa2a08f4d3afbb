// Stub: shrunk name of rx.android.schedulers.AndroidSchedulers (rxandroid 1.x), handing on to the served one.
package rx.a.b;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

public final class a_2 {
    public static Scheduler a() {
        return AndroidSchedulers.mainThread();
    }
}
