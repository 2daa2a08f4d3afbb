// Stand-in for Universal Image Loader's FuzzyKeyMemoryCache under the app's shrunk name; is the UIL 1.9.5 one.
package com.a.a.a.b.a;

import java.util.Comparator;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.FuzzyKeyMemoryCache;

public class a_2 extends FuzzyKeyMemoryCache {
    public a_2(MemoryCache cache, Comparator<String> keyComparator) {
        super(cache, keyComparator);
    }
}
