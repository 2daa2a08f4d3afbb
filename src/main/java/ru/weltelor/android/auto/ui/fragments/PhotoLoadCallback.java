package ru.weltelor.android.auto.ui.fragments;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.widget.Toast;

import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.utils.library.cache.bitmap.loader.BitmapLoadListener;
import ru.weltelor.android.utils.library.view.gallery.GalleryItem;

/**
 * Load listener for gallery photos. It keeps the fragment's progress marks, bitmap cache and
 * uploads in step for each url.
 */
final class PhotoLoadCallback implements BitmapLoadListener {
    @NonNull
    final FeedbackFragment fragment;

    PhotoLoadCallback(@NonNull FeedbackFragment feedbackFragment) {
        this.fragment = feedbackFragment;
    }

    /**
     * Фотка загружается.
     *
     * @param url ссылка на фотку
     */
    @Override
    public final void onLoadStarted(@NonNull String url) {
        this.fragment.gallery.showProgress(url);
    }

    /**
     * Фотка загружена.
     *
     * @param url    ссылка на фотку
     * @param bitmap чтоб показать красиво
     */
    @Override
    public final void onLoadFinished(@NonNull String url, Bitmap bitmap) {
        this.fragment.gallery.hideProgress(url);
        // Cached before the upload check, so the redraw below and PhotoGalleryItem.getBitmap find
        // the bitmap.
        this.fragment.knownPhotos.put(url, bitmap);
        GalleryItem photo = (GalleryItem) this.fragment.addedPhotos.get(url);
        // Uploads only photos in addedPhotos that have no uploadInfo entry yet. A url that is
        // loaded again after its upload started is not sent twice.
        if (photo != null && !this.fragment.uploadInfo.containsKey(url)) {
            this.fragment.gallery.updateItem(photo);
            this.fragment.presenter.uploadPhoto(url, photo.getType());
        }
    }

    /**
     * Ошибка при загрузке фотки.
     *
     * @param url ссылка на фотку
     */
    @Override
    public final void onLoadFailed(@NonNull String url) {
        this.fragment.gallery.hideProgress(url);
    }

    /**
     * Ошибка при чтении фотки из файла.
     *
     * @param url ссылка на фотку
     */
    @Override
    public final void onDecodeFailed(@NonNull String url) {
        // A photo that cannot be decoded is removed from the gallery with a message. Urls not in
        // addedPhotos are ignored without a message.
        GalleryItem photo = (GalleryItem) this.fragment.addedPhotos.get(url);
        if (photo != null) {
            this.fragment.gallery.removeItem(photo);
            Toast.makeText(fragment.getActivity(), R.string.photo_decode_failed, Toast.LENGTH_LONG).show();
        }
    }
}
