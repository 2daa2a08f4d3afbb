// Stand-in for Universal Image Loader's LRULimitedMemoryCache under the app's shrunk name (its size was folded away); is the UIL 1.9.5 one.
package com.a.a.a.b.a;

import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;

public class b extends LRULimitedMemoryCache {
    public b() {
        // An eighth of the app's memory, as the app's own default memory cache uses, capped at UIL's 16 MB limit.
        super((int) Math.min(Runtime.getRuntime().maxMemory() / 8, 16 * 1024 * 1024));
    }
}
