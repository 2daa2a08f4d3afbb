// Stub: shrunk name of rx.subjects.Subject (rxjava 1.x), wrapping a served Subject.
package rx.f;

import rx.c_2;
import rx.subjects.Subject;

public class e extends c_2 {
    final Subject subject;

    e(Subject subject) {
        super(subject);
        this.subject = subject;
    }

    public final void a(Object value) {
        subject.onNext(value);
    }
}
