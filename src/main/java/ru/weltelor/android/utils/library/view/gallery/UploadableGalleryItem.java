package ru.weltelor.android.utils.library.view.gallery;

/**
 * Gallery item that is uploaded; failed marks an upload that did not complete.
 */
public abstract class UploadableGalleryItem implements GalleryItem {
    public boolean failed;
}
