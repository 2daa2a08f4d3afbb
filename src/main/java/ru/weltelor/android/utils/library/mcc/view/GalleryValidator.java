package ru.weltelor.android.utils.library.mcc.view;

/**
 * Checks the photos attached to the feedback form.
 */
public interface GalleryValidator
{
    boolean hasEnoughPhotos();

    String getIncorrectPhotosCountMessage();
}
