package ru.weltelor.android.utils.library.photos;

import android.net.Uri;

/**
 * Media results for a photo form: each picked uri, and whether a capture succeeded.
 */
public interface PhotoUploadCallback {
    void onPhotoSelected(Uri uri);

    void onCaptureResult(boolean update);
}
