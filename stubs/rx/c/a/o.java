// Stub: shrunk name of rx OperatorFilter (gone from rxjava 1.3.8); c_2 applies it with Observable.filter.
package rx.c.a;

public final class o {
    public final rx.b.f predicate;

    public o(rx.b.f predicate) {
        this.predicate = predicate;
    }
}
