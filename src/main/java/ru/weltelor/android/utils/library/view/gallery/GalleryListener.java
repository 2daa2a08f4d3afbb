package ru.weltelor.android.utils.library.view.gallery;

/**
 * Called when the gallery's action tile is tapped (see ActionGalleryItem).
 */
public interface GalleryListener {
    void onRefresh();
}
