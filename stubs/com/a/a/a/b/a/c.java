// Stand-in for Universal Image Loader's LruMemoryCache under the app's shrunk name; is the UIL 1.9.5 one.
package com.a.a.a.b.a;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;

public class c extends LruMemoryCache {
    public c(int maxSize) {
        super(maxSize);
    }
}
