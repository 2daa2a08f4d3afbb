/*
 * Gallery item for a photo held as a local file path, keyed and compared by that path. Its bitmap
 * comes from the owning field's decodedPhotos cache. Until the path is cached, bind starts a load
 * whose PhotoLoadCallback fills the cache; after that, the base class binds the cached bitmap. A
 * retry clears the error flag, shows progress and enqueues the path for upload again.
 */
package ru.weltelor.android.auto.ui.field;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.utils.library.view.gallery.BitmapGalleryItem;

final class DecodedPhotoItem extends BitmapGalleryItem {
    final PhotoField owner;
    private String url;

    public DecodedPhotoItem(PhotoField photoField, String url) {
        super();
        owner = photoField;
        this.url = url;
    }

    public final String getKey() {
        return url;
    }

    public final int getType() {
        return 1;
    }

    public final void bind(ImageView imageView, View view) {
        // A missing cache entry starts a load; the base bind runs only once a bitmap is stored
        // under this path.
        if (!owner.decodedPhotos.containsKey(url)) {
            App.getTaskHelper().loadPhoto(url, imageView, new PhotoLoadCallback(owner, (byte) 0));
        } else {
            super.bind(imageView, view);
        }
    }

    protected final Bitmap getBitmap() {
        return (Bitmap) owner.decodedPhotos.get(url);
    }

    protected final Drawable getErrorDrawable() {
        return ContextCompat.getDrawable(owner.getContext(), android.R.drawable.stat_notify_error);
    }

    protected final void onRetry() {
        error = false;
        owner.gallery.showProgress(this);
        owner.formController.enqueueUpload(url);
    }

    /**
     * Two items are equal when both paths are null or the paths are equal, which matches hashCode.
     */
    public final boolean equals(Object obj) {
        boolean z = true;
        if (this != obj) {
            if (obj == null || getClass() != obj.getClass()) {
                z = false;
            } else {
                DecodedPhotoItem decodedPhotoItem = (DecodedPhotoItem) obj;
                if (url != null) {
                    z = url.equals(decodedPhotoItem.url);
                } else if (decodedPhotoItem.url != null) {
                    z = false;
                }
            }
        }
        return z;
    }

    public final int hashCode() {
        return url != null ? url.hashCode() : 0;
    }
}
