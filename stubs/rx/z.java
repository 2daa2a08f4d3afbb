// Stub: shrunk name of rx.Subscription (rxjava 1.x), the served rx.Subscription with the shrunk method names.
package rx;

public interface z extends Subscription {
    default void q_() {
        unsubscribe();
    }

    default boolean b() {
        return isUnsubscribed();
    }
}
