// Stub: shrunk name of rx.functions.Func1 (rxjava 1.x).
package rx.b;

import rx.functions.Func1;

public interface f extends Func1 {
    Object a(Object value);

    @Override
    default Object call(Object value) {
        return a(value);
    }
}
