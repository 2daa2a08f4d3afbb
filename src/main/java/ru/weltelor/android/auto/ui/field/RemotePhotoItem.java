package ru.weltelor.android.auto.ui.field;

import android.view.View;
import android.widget.ImageView;

import com.a.a.b.d_2;
import com.a.a.b.e_2;
import com.a.a.b.f_2;

import ru.weltelor.android.utils.library.view.gallery.GalleryItem;
import ru.weltelor.android.utils.library.view.gallery.LinearGalleryItemView;

/**
 * Gallery item for a key that is not a local file. It is loaded as a remote image and is keyed and
 * compared by its url.
 */
final class RemotePhotoItem implements GalleryItem {
    final PhotoField owner;
    private String url;
    private d_2 displayOptions;

    public RemotePhotoItem(PhotoField photoField, String url) {
        owner = photoField;
        this.url = url;
        // The options are built once per item and reused on every bind.
        e_2 imageLoaderConfigBuilder = new e_2();
        imageLoaderConfigBuilder.g = true;
        imageLoaderConfigBuilder.h = true;
        imageLoaderConfigBuilder.i = true;
        imageLoaderConfigBuilder.j = com.a.a.b.a.e.c;
        displayOptions = imageLoaderConfigBuilder.a();
    }

    public final String getKey() {
        return url;
    }

    public final int getType() {
        return 1;
    }

    public final void bind(ImageView imageView, View view) {
        ((LinearGalleryItemView) view).getOverlayView().setVisibility(View.INVISIBLE);
        view.setOnClickListener(null);
        f_2.a().a(url, imageView, displayOptions, new PhotoLoadingListener(owner, (byte) 0));
    }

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
