// Stand-in for Universal Image Loader's ImageLoaderConfiguration under the app's shrunk name; builds the UIL 1.9.5 configuration.
package com.a.a.b;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public final class g_2 {
    public final com.a.a.a.a.a_2 o;
    final ImageLoaderConfiguration configuration;

    // The app has already filled every default (caches, executors, downloader, decoder, options) and applied
    // denyCacheImageMultipleSizesInMemory to the memory cache, so only the fields the configuration keeps are passed.
    public g_2(i builder, byte unused) {
        o = builder.t;
        ImageLoaderConfiguration.Builder real = new ImageLoaderConfiguration.Builder(builder.b)
                .memoryCacheExtraOptions(builder.c, builder.d)
                .diskCacheExtraOptions(builder.e, builder.f, builder.g)
                .threadPoolSize(builder.l).threadPriority(builder.m).tasksProcessingOrder(builder.o)
                .memoryCache(builder.s).diskCache(builder.t.cache)
                .imageDownloader(builder.v).imageDecoder(builder.w).defaultDisplayImageOptions(builder.x.options);
        if (builder.j) {
            real.taskExecutor(builder.h_3);
        }
        if (builder.k) {
            real.taskExecutorForCachedImages(builder.i);
        }
        if (builder.y) {
            real.writeDebugLogs();
        }
        configuration = real.build();
    }
}
