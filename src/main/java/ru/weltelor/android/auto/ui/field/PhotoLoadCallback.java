/*
 * Decode listener for the local photos of a PhotoField. It drives the gallery's loading indicator
 * and caches decoded bitmaps by path. A decoded file whose path is not yet in value is put into
 * progress and enqueued for upload. A stored path whose item is already marked as failed only
 * refreshes the adapter. A failed decode removes the item and shows a toast.
 */
package ru.weltelor.android.auto.ui.field;

import android.graphics.Bitmap;
import android.widget.Toast;

import java.util.Map;

import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.utils.library.images.decode.listeners.DecodeListener;
import ru.weltelor.android.utils.library.view.gallery.BitmapGalleryItem;
import ru.weltelor.android.utils.library.view.gallery.GalleryItem;

final class PhotoLoadCallback implements DecodeListener {
    final PhotoField owner;

    private PhotoLoadCallback(PhotoField photoField) {
        owner = photoField;
    }

    PhotoLoadCallback(PhotoField photoField, byte b) {
        this(photoField);
    }

    public final void onDecodeStarted(String str) {
        owner.gallery.showLoading(str);
    }

    public final void onDecoded(String url, Bitmap bitmap) {
        owner.gallery.hideLoading(url);
        // A result for a path no longer in photoItems, for example after a rebuild without it, is
        // neither cached nor uploaded.
        if (owner.photoItems.containsKey(url)) {
            owner.decodedPhotos.put(url, bitmap);
            GalleryItem item = (GalleryItem) owner.photoItems.get(url);
            if (!((Map) owner.value).containsKey(url)) {
                if (owner.formController != null) {
                    owner.gallery.showProgress(item);
                    if (url != null) {
                        owner.formController.enqueueUpload(url);
                    }
                }
            } else if (item instanceof BitmapGalleryItem && ((BitmapGalleryItem) item).error) {
                owner.adapter.notifyDataSetChanged();
            }
        }
    }

    public final void onDecodeCancelled(String str) {
        owner.gallery.hideLoading(str);
    }

    public final void onDecodeFailed(String url) {
        owner.gallery.removeItem((GalleryItem) owner.photoItems.get(url));
        Toast.makeText(owner.getContext(), R.string.photo_decode_failed, Toast.LENGTH_LONG).show();
    }
}
