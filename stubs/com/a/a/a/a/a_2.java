// Stand-in for Universal Image Loader's DiskCache under the app's shrunk name; wraps a UIL 1.9.5 DiskCache.
package com.a.a.a.a;

import com.nostra13.universalimageloader.cache.disc.DiskCache;

public class a_2 {
    public final DiskCache cache;

    public a_2(DiskCache cache) {
        this.cache = cache;
    }

    public void a() {
        cache.clear();
    }
}
