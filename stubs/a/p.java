// Stand-in: Okio 1.6.0's Okio (static factory) under the shrunk name the app uses; hands on to the real one.
package a;

import java.io.File;
import java.io.FileNotFoundException;

import okio.Okio;

public class p {
    public static z a(File file) throws FileNotFoundException {
        return new z(Okio.source(file));
    }
}
