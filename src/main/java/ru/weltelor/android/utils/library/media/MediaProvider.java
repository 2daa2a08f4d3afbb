package ru.weltelor.android.utils.library.media;

import android.app.Activity;

import java.io.File;

import ru.weltelor.android.utils.library.data.DataProvider;

/**
 * MediaPicker that hands picked photos to a MediaPickListener.
 */
public class MediaProvider extends DataProvider {
    public MediaPickListener listener;

    public MediaProvider(Activity context, File dir) {
        super(context, dir);
    }

    @Override
    protected void onMediaPicked(String path) {
        if (listener != null) {
            listener.addPhoto(path);
        }
    }

    /** Opens the camera/gallery choice. */
    public void refresh() {
        openPicker();
    }

    /** The capture result: true hands on the captured photo. */
    public void setEnabled(boolean captured) {
        handleCaptureResult(captured);
    }
}
