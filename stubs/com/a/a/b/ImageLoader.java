// Stand-in for Universal Image Loader's ImageLoader under the app's half-renamed name; hands on to the UIL 1.9.5 singleton.
package com.a.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public final class ImageLoader {
    private static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    public void displayImage(String uri, ImageView imageView, d_2 options, ImageLoadingListener listener) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(uri, imageView, options.options, listener);
    }
}
