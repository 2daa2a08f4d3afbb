// Stub: shrunk name of rx.SingleSubscriber (rxjava 1.x), a served rx.SingleSubscriber with the shrunk method names.
package rx;

public abstract class x extends SingleSubscriber {
    public abstract void a(Object value);

    public abstract void a(Throwable error);

    public final void a(z subscription) {
        add(subscription);
    }

    @Override
    public final void onSuccess(Object value) {
        a(value);
    }

    @Override
    public final void onError(Throwable error) {
        a(error);
    }
}
