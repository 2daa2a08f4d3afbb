/*
 * Keeps the fragment's photo maps and server state in step with gallery edits. Additions may start
 * an upload; removals either delete an uploaded copy or cancel a pending upload; reorders rebuild
 * addedPhotos in the new order. Each add and remove also refreshes the add action and the gallery
 * message.
 */
package ru.weltelor.android.auto.ui.fragments;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ru.weltelor.android.utils.library.mcc.api.file.FileInfo;
import ru.weltelor.android.utils.library.view.gallery.GalleryItem;
import ru.weltelor.android.utils.library.view.gallery.OnGalleryItemsChangeListener;

final class GalleryChangeListener implements OnGalleryItemsChangeListener {
    final FeedbackFragment fragment;

    GalleryChangeListener(FeedbackFragment feedbackFragment) {
        this.fragment = feedbackFragment;
    }

    @Override
    public final void onItemAdded(GalleryItem item) {
        String path = item.getPath();
        // Uploads only a path that is in knownPhotos and has no upload info yet, so an uploaded
        // photo is not sent twice.
        if (this.fragment.knownPhotos.containsKey(path) && !this.fragment.uploadInfo.containsKey(path)) {
            this.fragment.gallery.attachItem(item);
            this.fragment.presenter.uploadPhoto(path, item.getSource());
        }
        this.fragment.addPhotoItem.setEnabled(this.fragment.canAddPhoto());
        this.fragment.updateRemarkVisibility();
    }

    @Override
    public final void onItemRemoved(GalleryItem item) {
        if (item != null) {
            String path = item.getPath();
            this.fragment.addedPhotos.remove(path);
            // An uploaded photo is deleted on the server and kept in removedPhotos until
            // showNotice or showError settles it; a photo without upload info only has its upload
            // request cancelled.
            if (this.fragment.uploadInfo.containsKey(path)) {
                FileInfo uploadedFile = (FileInfo) this.fragment.uploadInfo.get(path);
                this.fragment.presenter.fetchWithParams(path, uploadedFile.key, uploadedFile.uuid);
                this.fragment.removedPhotos.put(path, item);
            } else {
                this.fragment.gallery.updateItem(item);
                this.fragment.presenter.cancelRequest(path);
            }
            this.fragment.addPhotoItem.setEnabled(this.fragment.canAddPhoto());
            this.fragment.updateRemarkVisibility();
        }
    }

    @Override
    public final void onItemsReordered(List list) {
        // A fresh LinkedHashMap is built and swapped in, so postFeedback's file keys follow the
        // new display order.
        Map linkedHashMap = new LinkedHashMap<>();
        for (GalleryItem item : (List<GalleryItem>) list) {
            linkedHashMap.put(item.getPath(), item);
        }
        this.fragment.addedPhotos = linkedHashMap;
    }
}
