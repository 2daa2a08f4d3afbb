package ru.weltelor.android.utils.library.view.gallery;

import java.util.List;

/**
 * Told of items added, updated or removed (also by the tile's remove button) and of a new order.
 */
public interface OnGalleryItemsChangeListener {
    default void onItemAdded(GalleryItem item) {
    }

    default void onItemChanged(GalleryItem item) {
    }

    void onItemRemoved(GalleryItem item);

    void onItemsReordered(List list);
}
