// Stand-in for Universal Image Loader's BitmapDisplayer under the app's shrunk name; e_2 hands it to UIL 1.9.5.
package com.a.a.b.c;

import android.graphics.Bitmap;

public interface a_2 {
    void a(Bitmap bitmap, com.a.a.b.e.a_2 imageAware, com.a.a.b.a.g loadedFrom);
}
