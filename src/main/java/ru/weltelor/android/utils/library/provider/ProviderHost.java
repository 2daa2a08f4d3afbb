package ru.weltelor.android.utils.library.provider;

import android.net.Uri;

import ru.weltelor.android.utils.library.media.UriReceiver;

/**
 * UriReceiver under the names a photo form host uses: a picked uri goes to setPhotoUri, a capture
 * result to setPhotoEnabled.
 */
public interface ProviderHost extends UriReceiver {
    void setPhotoUri(Uri uri);

    void setPhotoEnabled(boolean captured);

    @Override
    default void onUriReceived(Uri uri) {
        setPhotoUri(uri);
    }

    @Override
    default void onPhotoResult(boolean captured) {
        setPhotoEnabled(captured);
    }
}
