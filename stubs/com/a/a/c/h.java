// Stand-in for Universal Image Loader's StorageUtils under the app's shrunk name; hands on to UIL 1.9.5.
package com.a.a.c;

import android.content.Context;

import java.io.File;

import com.nostra13.universalimageloader.utils.StorageUtils;

public final class h {
    public static File a(Context context, boolean preferExternal) {
        return StorageUtils.getCacheDirectory(context, preferExternal);
    }
}
