// Stub: shrunk name of rx.subscriptions.Subscriptions (rxjava 1.x), handing on to the served one.
package rx.g;

import rx.Subscription;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;
import rx.z;

public final class f {
    public static z a(Action0 unsubscribe) {
        final Subscription s = Subscriptions.create(unsubscribe);
        return new z() {
            @Override
            public void unsubscribe() {
                s.unsubscribe();
            }

            @Override
            public boolean isUnsubscribed() {
                return s.isUnsubscribed();
            }
        };
    }
}
