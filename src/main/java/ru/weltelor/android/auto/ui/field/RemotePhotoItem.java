/*
 * Gallery item for a photo already on the server, keyed and compared by its URL. bind hides the
 * item's overlay, removes its click handler and lets Universal Image Loader display the URL with
 * memory and disk caching, reporting the loading state through PhotoLoadingListener.
 */
package ru.weltelor.android.auto.ui.field;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import ru.weltelor.android.utils.library.view.gallery.GalleryItem;
import ru.weltelor.android.utils.library.view.gallery.LinearGalleryItemView;

final class RemotePhotoItem implements GalleryItem {
    final PhotoField owner;
    private String url;
    private DisplayImageOptions displayOptions;

    public RemotePhotoItem(PhotoField photoField, String url) {
        owner = photoField;
        this.url = url;
        DisplayImageOptions.Builder imageLoaderConfigBuilder = new DisplayImageOptions.Builder();
        // Clearing the view before loading keeps a recycled view from showing the previous photo
        // while the new one loads.
        imageLoaderConfigBuilder.resetViewBeforeLoading(true);
        imageLoaderConfigBuilder.cacheInMemory(true);
        imageLoaderConfigBuilder.cacheOnDisk(true);
        // Downsamples by a power of two toward the target view size, which keeps decoded bitmaps
        // small.
        imageLoaderConfigBuilder.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2);
        displayOptions = imageLoaderConfigBuilder.build();
    }

    public final String getKey() {
        return url;
    }

    public final int getType() {
        return 1;
    }

    public final void bind(ImageView imageView, View view) {
        ((LinearGalleryItemView) view).getOverlayView().setVisibility(View.INVISIBLE);
        // A reused view keeps no click handler from an item bound to it earlier.
        view.setOnClickListener(null);
        ImageLoader.getInstance().displayImage(url, imageView, displayOptions, new PhotoLoadingListener(owner, (byte) 0));
    }

    /**
     * Null URLs are equal to each other; otherwise URLs are compared with equals, which matches
     * hashCode.
     */
    public final boolean equals(Object obj) {
        boolean z = true;
        if (this != obj) {
            if (obj == null || getClass() != obj.getClass()) {
                z = false;
            } else {
                RemotePhotoItem remotePhotoItem = (RemotePhotoItem) obj;
                if (url != null) {
                    z = url.equals(remotePhotoItem.url);
                } else if (remotePhotoItem.url != null) {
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
