package ru.weltelor.android.auto.ui.field;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.sync.SelectionManager;
import ru.weltelor.android.auto.model.objects.PhotoUrls;
import ru.weltelor.android.utils.library.view.gallery.GalleryItem;
import ru.weltelor.android.utils.library.view.gallery.OnGalleryItemsChangeListener;

/**
 * Keeps the field's value in step with removal and reordering in the gallery.
 */
final class PhotoGalleryListener implements OnGalleryItemsChangeListener {
    final PhotoField owner;

    private PhotoGalleryListener(PhotoField photoField) {
        owner = photoField;
    }

    PhotoGalleryListener(PhotoField photoField, byte b) {
        this(photoField);
    }

    public final void onItemChanged(GalleryItem item) {
        owner.notifyValueChanged();
    }

    public final void onItemRemoved(GalleryItem item) {
        if (item != null) {
            String key = item.getKey();
            // A key not in value is still pending: it leaves the pending set, and if it was the
            // head being uploaded, the current task is cancelled and the next pending file is
            // started. A stored key with URLs goes to the selection manager, whose deleting items
            // updateValueView skips. A null entry, which marks a failed upload, is simply removed.
            if (!((Map) owner.value).containsKey(key)) {
                owner.gallery.hideProgress(item);
                if (key != null) {
                    SelectionManager selectionManager = owner.formController.view.selectionManager;
                    if (selectionManager.pendingIds.size() != 0) {
                        // The head is read before removal so the code can tell whether the removed
                        // key was the one in progress.
                        Object next = selectionManager.pendingIds.iterator().next();
                        selectionManager.pendingIds.remove(key);
                        if (next.equals(key)) {
                            App.getCatalogManager().uploadLoader.cancelAll();
                            if (selectionManager.pendingIds.size() > 0) {
                                selectionManager.uploadFile((String) selectionManager.pendingIds.iterator().next());
                            }
                        }
                    }
                }
            } else if (((Map) owner.value).get(key) != null) {
                if (key != null) {
                    owner.formController.view.selectionManager.addItem(key, (PhotoUrls) ((Map) owner.value).get(key));
                }
            } else {
                ((Map) owner.value).remove(key);
            }
            owner.decodedPhotos.remove(key);
            owner.addPhotoItem.setEnabled(owner.canAddPhotos());
            owner.updateMessage();
            owner.setShowInvalid(!owner.isValid());
            owner.notifyValueChanged();
        }
    }

    public final void onItemsReordered(List list) {
        // Rebuilds value in gallery order; the LinkedHashMap keeps that order in the encoded
        // value. A key missing from value is still pending and stays out of it.
        Map linkedHashMap = new LinkedHashMap();
        for (GalleryItem item : (List<GalleryItem>) list) {
            String key = item.getKey();
            if (((Map) owner.value).containsKey(key)) {
                linkedHashMap.put(key, ((Map) owner.value).get(key));
            }
        }
        owner.value = linkedHashMap;
        owner.notifyValueChanged();
    }
}
