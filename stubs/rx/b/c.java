// Stub: shrunk name of rx.functions.Actions (rxjava 1.x), handing on to the served one.
package rx.b;

import rx.functions.Action0;
import rx.functions.Actions;

public final class c {
    public static Action0 a() {
        return Actions.empty();
    }
}
