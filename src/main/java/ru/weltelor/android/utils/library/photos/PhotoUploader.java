package ru.weltelor.android.utils.library.photos;

import android.app.Activity;
import android.os.Bundle;
import android.net.Uri;

import java.io.File;

import ru.weltelor.android.utils.library.picker.PhotoPickListener;
import ru.weltelor.android.utils.library.provider.Provider;

/**
 * MediaPicker of a photo form: hands each photo to its listener, or to its picker while no
 * listener is set.
 */
public class PhotoUploader extends Provider {
    public PhotoPickListener listener;
    public PhotoPicker picker;

    public PhotoUploader(Activity context, File dir) {
        super(context, dir);
    }

    @Override
    protected void onMediaPicked(String path) {
        PhotoPicker target = listener != null ? listener : picker;
        if (target != null) {
            target.onPhotoPicked(path);
        }
    }

    public void upload(Uri uri) {
        handlePickedMedia(uri);
    }

    public Bundle getState() {
        return saveState();
    }
}
