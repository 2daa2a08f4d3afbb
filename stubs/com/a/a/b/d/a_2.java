// Stand-in for Universal Image Loader's BaseImageDownloader under the app's shrunk name; is the UIL 1.9.5 one.
package com.a.a.b.d;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

public class a_2 extends BaseImageDownloader {
    public a_2(Context context) {
        super(context);
    }
}
