package ru.weltelor.android.utils.library.media;

import android.net.Uri;

/**
 * UriReceiver under the names a MediaProvider host uses: a picked uri goes to handlePickedMedia,
 * a capture result to setMediaProviderEnabled.
 */
public interface MediaResultHandler extends UriReceiver {
    void handlePickedMedia(Uri uri);

    void setMediaProviderEnabled(boolean captured);

    @Override
    default void onUriReceived(Uri uri) {
        handlePickedMedia(uri);
    }

    @Override
    default void onPhotoResult(boolean captured) {
        setMediaProviderEnabled(captured);
    }
}
