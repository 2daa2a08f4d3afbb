// Stub: shrunk name of rx.Single (rxjava 1.x), handing on to the served rx.Single.
package rx;

import java.util.concurrent.Callable;

import rx.functions.Func1;

public final class k {
    final Single s;

    k(Single s) {
        this.s = s;
    }

    public static k a(Callable callable) {
        return new k(Single.fromCallable(callable));
    }

    public final k a(rx.b.b onSuccess) {
        return new k(s.doOnSuccess(onSuccess));
    }

    public final k b(rx.b.f func) {
        return new k(s.map(func));
    }

    /** flatMap: the function returns a k. */
    public final k a(final Func1 func) {
        return new k(s.flatMap(new Func1() {
            @Override
            public Object call(Object value) {
                return ((k) func.call(value)).s;
            }
        }));
    }

    public final k b(Scheduler scheduler) {
        return new k(s.subscribeOn(scheduler));
    }

    public final k a(Scheduler scheduler) {
        return new k(s.observeOn(scheduler));
    }

    /**
     * subscribe, as rxjava 1.1 did it: the returned subscription is an inner subscriber that is
     * unsubscribed once the value or error has been delivered.
     */
    public final z a(x subscriber) {
        Inner inner = new Inner(subscriber);
        subscriber.add(inner);
        s.toObservable().subscribe(inner);
        return inner;
    }

    static final class Inner extends Subscriber implements z {
        final x target;

        Inner(x target) {
            this.target = target;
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
}
