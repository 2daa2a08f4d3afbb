package ru.weltelor.android.utils.library.picker;

import ru.weltelor.android.utils.library.photos.PhotoPicker;

/**
 * PhotoPicker registered as a PhotoUploader's listener.
 */
public interface PhotoPickListener extends PhotoPicker {
}
