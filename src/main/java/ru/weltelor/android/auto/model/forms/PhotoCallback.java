package ru.weltelor.android.auto.model.forms;

/**
 * onPhotoDeleted is also called on a delete failure, and its id may be null.
 */
public interface PhotoCallback {
    void onPhotoAdded(String id);
    void onPhotoDeleted(String id);
}
