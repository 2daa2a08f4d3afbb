package ru.weltelor.android.utils.library;

import rx.SingleSubscriber;
import rx.Subscriber;

/**
 * Subscribes a SingleSubscriber the way RxJava 1.1's Single.subscribe(SingleSubscriber) did, which
 * the app was written against: {@code single.toObservable().subscribe(new SingleSubscriberAdapter(target))}.
 * <p>
 * The subscription returned is this inner subscriber, not the target. It ends once the value or
 * error has been delivered, which the presenters' isSubscribed() checks rely on, and unsubscribing
 * it leaves the target (and whatever was added to it) subscribed. RxJava 1.3's
 * Single.subscribe(SingleSubscriber) returns the target itself, which stays subscribed.
 */
public final class SingleSubscriberAdapter extends Subscriber {
    final SingleSubscriber target;

    public SingleSubscriberAdapter(SingleSubscriber target) {
        this.target = target;
        target.add(this);
    }

    @Override
    public void onNext(Object value) {
        target.onSuccess(value);
    }

    @Override
    public void onError(Throwable error) {
        target.onError(error);
    }

    @Override
    public void onCompleted() {
    }
}
