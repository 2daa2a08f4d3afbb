// Stub: shrunk name of rx.internal.util.InternalObservableUtils (rxjava 1.x), handing on to the served one.
package rx.c.d;

import rx.functions.Action1;
import rx.internal.util.InternalObservableUtils;

public final class b_2 {
    public static final Action1 g = InternalObservableUtils.ERROR_NOT_IMPLEMENTED;
}
