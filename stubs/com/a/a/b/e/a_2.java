// Stand-in for Universal Image Loader's ImageAware under the app's shrunk name; wraps a UIL 1.9.5 ImageAware.
package com.a.a.b.e;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public final class a_2 {
    public final ImageAware imageAware;

    public a_2(ImageAware imageAware) {
        this.imageAware = imageAware;
    }

    public View d() {
        return imageAware.getWrappedView();
    }

    public boolean a(Drawable drawable) {
        return imageAware.setImageDrawable(drawable);
    }
}
