// Stand-in: Okio 1.6.0's Source under the shrunk name the app uses; hands on to the real one.
package a;

import java.io.Closeable;
import java.io.IOException;

import okio.Buffer;
import okio.Source;

public class z implements Closeable {
    final Source real;

    z(Source real) {
        this.real = real;
    }

    /** read(); an I/O error passes unchecked, as in h.q(). */
    public long a(Buffer sink, long byteCount) {
        try {
            return real.read(sink, byteCount);
        } catch (IOException e) {
            throw h.<RuntimeException>rethrow(e);
        }
    }

    public void close() throws IOException {
        real.close();
    }
}
