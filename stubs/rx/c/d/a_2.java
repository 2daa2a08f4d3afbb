// Stub: shrunk name of rx.internal.util.ActionSubscriber (rxjava 1.x): a served rx.Subscriber calling the three actions.
package rx.c.d;

import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.z;

public final class a_2 extends Subscriber implements z {
    final Action1 onNext;
    final Action1 onError;
    final Action0 onCompleted;

    public a_2(Action1 onNext, Action1 onError, Action0 onCompleted) {
        this.onNext = onNext;
        this.onError = onError;
        this.onCompleted = onCompleted;
    }

    @Override
    public void onNext(Object value) {
        onNext.call(value);
    }

    @Override
    public void onError(Throwable error) {
        onError.call(error);
    }

    @Override
    public void onCompleted() {
        onCompleted.call();
    }
}
