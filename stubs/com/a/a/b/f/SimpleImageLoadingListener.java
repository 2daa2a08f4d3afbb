// Stand-in for Universal Image Loader's SimpleImageLoadingListener under the app's half-renamed name, with the app's shortened callbacks; is a UIL 1.9.5 listener.
package com.a.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

public class SimpleImageLoadingListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    public void onLoadingFailed() {
    }

    public void onLoadingComplete(String imageUri) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        onLoadingFailed();
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        onLoadingComplete(imageUri);
    }
}
