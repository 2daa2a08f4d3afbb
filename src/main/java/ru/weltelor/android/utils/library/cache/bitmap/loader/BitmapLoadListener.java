package ru.weltelor.android.utils.library.cache.bitmap.loader;

import android.graphics.Bitmap;

/**
 * Progress of loading a photo bitmap, keyed by its url.
 */
public interface BitmapLoadListener {
    void onLoadStarted(String url);

    void onLoadFinished(String url, Bitmap bitmap);

    void onLoadFailed(String url);

    void onDecodeFailed(String url);
}
