package ru.weltelor.android.utils.library.data;

import android.app.Activity;

import java.io.File;

import ru.weltelor.android.utils.library.media.MediaPicker;

/**
 * The media picker a content fragment exposes (ProviderView.getProvider()).
 */
public abstract class DataProvider extends MediaPicker {
    protected DataProvider(Activity context, File dir) {
        super(context, dir);
    }
}
