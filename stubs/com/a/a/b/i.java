// Stand-in for Universal Image Loader's ImageLoaderConfiguration.Builder under the app's shrunk name (fields only; g_2 builds the UIL 1.9.5 configuration).
package com.a.a.b;

import android.content.Context;

import java.util.concurrent.Executor;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.ImageDecoder;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

public final class i {
    public Context b;
    public int c;
    public int d;
    public int e;
    public int f;
    public BitmapProcessor g;
    public Executor h_3;
    public Executor i;
    public boolean j;
    public boolean k;
    public int l = 3;
    public int m = Thread.NORM_PRIORITY - 2;
    public boolean n;
    public QueueProcessingType o = QueueProcessingType.FIFO;
    public int p;
    public long q;
    public int r;
    public MemoryCache s;
    public com.a.a.a.a.a_2 t;
    public FileNameGenerator u;
    public ImageDownloader v;
    public ImageDecoder w;
    public d_2 x;
    public boolean y;

    public i(Context context) {
        b = context.getApplicationContext();
    }
}
