// Stand-in for Universal Image Loader's DisplayImageOptions.Builder under the app's shrunk name; builds UIL 1.9.5 options.
package com.a.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public final class e_2 {
    public boolean g;
    public boolean h;
    public boolean i;
    public ImageScaleType j = ImageScaleType.IN_SAMPLE_POWER_OF_2;
    public com.a.a.b.c.a_2 q;

    public d_2 a() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(g).cacheInMemory(h).cacheOnDisk(i).imageScaleType(j);
        final com.a.a.b.c.a_2 displayer = q;
        if (displayer != null) {
            builder.displayer((bitmap, imageAware, loadedFrom) -> displayer.a(bitmap,
                    new com.a.a.b.e.a_2(imageAware), com.a.a.b.a.g.valueOf(loadedFrom.name())));
        }
        return new d_2(builder.build());
    }
}
