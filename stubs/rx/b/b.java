// Stub: shrunk name of rx.functions.Action1 (rxjava 1.x).
package rx.b;

import rx.functions.Action1;

public interface b extends Action1 {
    void a(Object value);

    @Override
    default void call(Object value) {
        a(value);
    }
}
