package ru.weltelor.android.utils.library.images.decode.listeners;

import android.graphics.Bitmap;

/**
 * Progress of decoding a local photo file, keyed by its path.
 */
public interface DecodeListener {
    void onDecodeStarted(String path);

    void onDecoded(String path, Bitmap bitmap);

    void onDecodeCancelled(String path);

    void onDecodeFailed(String path);
}
