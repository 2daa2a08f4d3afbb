package ru.weltelor.android.auto.model.forms;

/**
 * onPhotoDeleteFailed is called on a delete failure, and its id may be null.
 */
public interface PhotoCallback {
    void onPhotoDeleted(String id);
    void onPhotoDeleteFailed(String id);
}
