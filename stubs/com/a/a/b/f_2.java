// Stand-in for Universal Image Loader's ImageLoader under the app's shrunk name; hands on to the UIL 1.9.5 singleton.
package com.a.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public final class f_2 {
    private static final f_2 instance = new f_2();
    public g_2 b;

    public static f_2 a() {
        return instance;
    }

    public synchronized void a(g_2 configuration) {
        ImageLoader.getInstance().init(configuration.configuration);
        if (b == null) {
            b = configuration;
        }
    }

    public void a(String uri, ImageView imageView, d_2 options, com.a.a.b.f.c listener) {
        ImageLoader.getInstance().displayImage(uri, imageView, options.options, listener);
    }

    public void a(String uri, ImageView imageView, d_2 options) {
        ImageLoader.getInstance().displayImage(uri, imageView, options.options);
    }

    public void b() {
        if (b == null) {
            throw new IllegalStateException("ImageLoader must be init with configuration before using");
        }
    }
}
