// Stand-in for Universal Image Loader's L (log) under the app's shrunk name; hands on to UIL 1.9.5.
package com.a.a.c;

import com.nostra13.universalimageloader.utils.L;

public final class e {
    public static void c(String message) {
        L.w(message);
    }
}
