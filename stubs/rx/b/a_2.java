// Stub: shrunk name of rx.functions.Action0 (rxjava 1.x).
package rx.b;

import rx.functions.Action0;

public interface a_2 extends Action0 {
    void a();

    @Override
    default void call() {
        a();
    }
}
