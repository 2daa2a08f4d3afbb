package ru.weltelor.android.utils.library.view.gallery;

import android.view.View;
import android.widget.ImageView;

/**
 * One tile of a LinearGalleryView. bind draws it into the tile's image and its
 * LinearGalleryItemView; getKey identifies it (a path or url) and getType is the upload type.
 */
public interface GalleryItem {
    String getKey();

    int getType();

    void bind(ImageView imageView, View itemView);

    /** Same as getKey. */
    default String getPath() {
        return getKey();
    }

    /** Same as getType. */
    default int getSource() {
        return getType();
    }
}
