// Stand-in for Universal Image Loader's FadeInBitmapDisplayer under the app's shrunk name; hands on to UIL 1.9.5.
package com.a.a.b.c;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class b extends FadeInBitmapDisplayer implements a_2 {
    public b(int durationMillis) {
        super(durationMillis);
    }

    @Override
    public void a(Bitmap bitmap, com.a.a.b.e.a_2 imageAware, com.a.a.b.a.g loadedFrom) {
        display(bitmap, imageAware.imageAware, LoadedFrom.valueOf(loadedFrom.name()));
    }
}
