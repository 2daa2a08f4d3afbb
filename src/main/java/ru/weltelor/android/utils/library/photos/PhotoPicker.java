package ru.weltelor.android.utils.library.photos;

/**
 * Receives the local path of each photo a PhotoUploader picked or captured.
 */
public interface PhotoPicker {
    void onPhotoPicked(String path);
}
