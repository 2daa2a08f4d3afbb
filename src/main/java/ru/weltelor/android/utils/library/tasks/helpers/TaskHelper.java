/*
 * Both methods pass a path or URI to the shared ImageLoader singleton and turn its callbacks into
 * calls on the caller's listener. ImageLoader must be initialised before either method is used.
 * loadImage separates decoding errors from other failures and treats cancellation as a load
 * failure. loadPhoto reports every failure as a decode failure and keeps cancellation as its own
 * event.
 */
package ru.weltelor.android.utils.library.tasks.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import ru.weltelor.android.utils.library.cache.bitmap.loader.BitmapLoadListener;
import ru.weltelor.android.utils.library.images.decode.listeners.DecodeListener;

/**
 * Loads and decodes photos (a local path or a URI) into image views through the app's image
 * loader, and reports each step to the listener under the url it was given.
 */
public final class TaskHelper {
    protected Context context;

    public TaskHelper(Context context) {
        this.context = context;
    }

    private static String toUri(String url) {
        return url.startsWith("/") ? ImageDownloader.Scheme.FILE.wrap(url) : url;
    }

    public final void loadImage(final String url, ImageView imageView, final BitmapLoadListener listener) {
        // Callbacks report the url the caller gave, not the wrapped uri, so listeners can match
        // events to their own keys.
        ImageLoader.getInstance().displayImage(toUri(url), imageView, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String uri, View view) {
                listener.onLoadStarted(url);
            }

            @Override
            public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
                listener.onLoadFinished(url, bitmap);
            }

            @Override
            public void onLoadingFailed(String uri, View view, FailReason reason) {
                // Only a decoding error goes to onDecodeFailed; network, I/O, memory and unknown
                // failures all go to onLoadFailed.
                if (reason.getType() == FailReason.FailType.DECODING_ERROR) {
                    listener.onDecodeFailed(url);
                } else {
                    listener.onLoadFailed(url);
                }
            }

            @Override
            public void onLoadingCancelled(String uri, View view) {
                // A cancelled load is reported the same way as a failed one.
                listener.onLoadFailed(url);
            }
        });
    }

    public final void loadPhoto(final String url, ImageView imageView, final DecodeListener listener) {
        ImageLoader.getInstance().displayImage(toUri(url), imageView, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String uri, View view) {
                listener.onDecodeStarted(url);
            }

            @Override
            public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
                listener.onDecoded(url, bitmap);
            }

            @Override
            public void onLoadingFailed(String uri, View view, FailReason reason) {
                // The fail reason is ignored here, so a network error is also reported as a decode
                // failure.
                listener.onDecodeFailed(url);
            }

            @Override
            public void onLoadingCancelled(String uri, View view) {
                // Unlike loadImage, cancellation has its own callback here.
                listener.onDecodeCancelled(url);
            }
        });
    }
}
