/*
 * Gallery entry for a photo identified by URL, backed by maps in FeedbackFragment. getBitmap reads
 * the fragment's knownPhotos, and loadImage fetches a URL that is not cached yet through
 * App.getTaskHelper with a PhotoLoadCallback. onRetry clears the failed flag, refreshes the item
 * in the gallery and asks the presenter to upload the URL again. equals and hashCode use only the
 * URL, so two items with the same URL count as equal.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.utils.library.view.gallery.ImageGalleryItem;

final class PhotoGalleryItem extends ImageGalleryItem {
    @NonNull
    final FeedbackFragment fragment;
    @NonNull
    protected String url = "";

    public PhotoGalleryItem(@NonNull FeedbackFragment feedbackFragment, @NonNull String url) {
        this.fragment = feedbackFragment;
        this.url = url;
    }

    @NonNull
    @Override
    public final String getUrl() {
        return this.url;
    }

    @Override
    public final int getType() {
        // The same value onRetry passes to uploadPhoto.
        return 1;
    }


    @Override
    protected final Bitmap getBitmap() {
        return (Bitmap) this.fragment.knownPhotos.get(this.url);
    }

    @Override
    protected final Drawable getErrorDrawable() {
        return ContextCompat.getDrawable(this.fragment.getActivity(), android.R.drawable.stat_notify_error);
    }

    @Override
    public final void loadImage(@NonNull ImageView imageView, @Nullable View progress) {
        // A URL already in knownPhotos goes through the base class path instead of a new download.
        if (!this.fragment.knownPhotos.containsKey(this.url)) {
            App.getTaskHelper().loadImage(this.url, imageView, new PhotoLoadCallback(this.fragment));
        } else {
            super.loadImage(imageView, progress);
        }
    }

    @Override
    protected final void onRetry() {
        this.failed = false;
        this.fragment.gallery.updateItem(this);
        this.fragment.presenter.uploadPhoto(this.url, 1);
    }

    @Override
    public final boolean equals(Object obj) {
        boolean equality = true;

        // The same reference is equal; null or a different class is not; otherwise the URLs
        // decide, and two null URLs are equal.
        if (this != obj) {
            if (obj != null && getClass() == obj.getClass()) {
                equality = true;
                PhotoGalleryItem other = (PhotoGalleryItem) obj;
                if (this.url != null) {
                    equality = this.url.equals(other.url);
                } else if (other.url != null) {
                    equality = false;
                }
            } else {
                equality = false;
            }
        }

        return equality;
    }

    @Override
    public final int hashCode() {
        // Kept consistent with equals: equal URLs give equal hashes, and a null URL hashes to 0.
        return this.url != null ? this.url.hashCode() : 0;
    }
}
