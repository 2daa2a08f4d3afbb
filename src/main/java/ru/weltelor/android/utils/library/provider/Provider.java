package ru.weltelor.android.utils.library.provider;

import android.app.Activity;

import java.io.File;

import ru.weltelor.android.utils.library.data.DataProvider;

/**
 * MediaPicker of a photo form (see PhotoUploader).
 */
public abstract class Provider extends DataProvider {
    protected Provider(Activity context, File dir) {
        super(context, dir);
    }
}
