package ru.weltelor.android.utils.library.media;

/**
 * Receives the local path of each photo a MediaProvider picked or captured.
 */
public interface MediaPickListener {
    void addPhoto(String path);
}
