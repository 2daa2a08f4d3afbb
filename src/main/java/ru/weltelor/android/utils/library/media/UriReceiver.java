package ru.weltelor.android.utils.library.media;

import android.net.Uri;

/**
 * Content that takes the activity's media results: each picked uri, and whether a capture
 * succeeded.
 */
public interface UriReceiver {
    void onUriReceived(Uri uri);

    void onPhotoResult(boolean captured);
}
