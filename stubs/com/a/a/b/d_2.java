// Stand-in for Universal Image Loader's DisplayImageOptions (final there) under the app's shrunk name; wraps the UIL 1.9.5 options.
package com.a.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public final class d_2 {
    final DisplayImageOptions options;

    d_2(DisplayImageOptions options) {
        this.options = options;
    }

    public static d_2 b() {
        return new d_2(DisplayImageOptions.createSimple());
    }
}
