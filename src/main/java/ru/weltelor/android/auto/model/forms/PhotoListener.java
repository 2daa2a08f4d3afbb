/*
 * Receives each photo's upload result, error or progress by id.
 */
package ru.weltelor.android.auto.model.forms;

import ru.weltelor.android.auto.model.objects.PhotoUrls;

public interface PhotoListener {
    void onPhotoUploaded(String id, PhotoUrls photo);
    void onPhotoError(String id);
    void onProgress(String id, int value);
}
