// Stand-in for Universal Image Loader's fuzzy memory-cache key comparator under the app's shrunk name; hands on to UIL 1.9.5.
package com.a.a.c;

import java.util.Comparator;

import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

public final class g implements Comparator<String> {
    private final Comparator<String> comparator = MemoryCacheUtils.createFuzzyKeyComparator();

    @Override
    public int compare(String key1, String key2) {
        return comparator.compare(key1, key2);
    }
}
