// Stand-in: Okio 1.6.0's BufferedSink under the shrunk name the app uses; hands on to the real one.
package a;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSink;

public class h {
    public final BufferedSink real;

    public h(BufferedSink real) {
        this.real = real;
    }

    public Buffer b() {
        return real.buffer();
    }

    /** emit(), so each reported step has left the buffer; the app's callers declare no plain IOException,
     *  so an I/O error passes unchecked. */
    public h q() {
        try {
            real.emit();
        } catch (IOException e) {
            throw h.<RuntimeException>rethrow(e);
        }
        return this;
    }

    /** Throws t as it is, without the compiler asking for it to be declared. */
    @SuppressWarnings("unchecked")
    public static <T extends Throwable> T rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
