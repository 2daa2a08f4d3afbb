// Stand-in for Universal Image Loader's LruDiskCache under the app's shrunk name; hands on to UIL 1.9.5.
package com.a.a.a.a.a.a;

import java.io.File;
import java.io.IOException;

import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

public final class h extends com.a.a.a.a.a_2 {
    public h(File cacheDir, FileNameGenerator fileNameGenerator, long cacheMaxSize) throws IOException {
        super(new LruDiskCache(cacheDir, fileNameGenerator, cacheMaxSize));
    }
}
