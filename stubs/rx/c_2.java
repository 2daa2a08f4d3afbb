// Stub: shrunk name of rx.Observable (rxjava 1.x), handing on to the served rx.Observable.
package rx;

public class c_2 {
    final Observable o;

    protected c_2(Observable o) {
        this.o = o;
    }

    /** lift(filter operator). */
    public final c_2 a(rx.c.a.o filter) {
        return new c_2(o.filter(filter.predicate));
    }

    public final c_2 a(rx.b.f func) {
        return new c_2(o.map(func));
    }

    public static z a(rx.c.d.a_2 subscriber, c_2 observable) {
        observable.o.subscribe(subscriber);
        return subscriber;
    }
}
