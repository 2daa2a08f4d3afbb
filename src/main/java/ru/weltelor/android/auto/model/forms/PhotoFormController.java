/*
 * Connects photo picking, uploading and deleting to the form through optional upload, delete and
 * data listeners, and shows toasts for errors. attach creates the uploader, and selection or
 * capture events arriving before it are dropped. While picker is null, selected and captured
 * images wait in pendingUris until onGalleryUpdated uploads them. setView must precede
 * canAddPhotos and enqueueUpload, which read the presenter's selection manager. The ready flag
 * starts false only for a form created as loaded and turns true once photos arrive.
 */
package ru.weltelor.android.auto.model.forms;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.model.objects.PhotoUrls;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.sync.SelectionManager;
import ru.weltelor.android.auto.ui.presenters.EventPresenter;
import ru.weltelor.android.auto.ui.presenters.EventView;
import ru.weltelor.android.utils.library.photos.PhotoPicker;
import ru.weltelor.android.utils.library.photos.PhotoUploadCallback;
import ru.weltelor.android.utils.library.photos.PhotoUploader;

public final class PhotoFormController implements EventView, PhotoUploadCallback {

    public EventPresenter view;
    /**
     * Cleared when the upload queue reports empty.
     */
    private SessionMarker callback;
    /**
     * Uris chosen while picker was null, kept in arrival order.
     */
    private List pendingUris;
    private Activity activity;
    public boolean ready = false;
    public PhotoListener uploadListener;
    public PhotoCallback deleteListener;
    public PhotoPicker picker;
    public PhotoUploader uploader;
    public int maxPhotos = 20;

    DataCallback dataListener;
    String brand;

    public PhotoFormController(String brand, boolean loaded) {
        this.brand = brand;
        pendingUris = new ArrayList<Uri>();
        // ready starts false when loaded is true. showPhotosLoaded sets it to true later.
        this.ready = !loaded;
    }

    /**
     * The uploader takes the picker reference current at this call, together with the dialog item
     * layout.
     */
    public final void attach(Activity activity) {
        this.activity = activity;
        this.uploader = new PhotoUploader(activity, App.getMediaSettings());
        this.uploader.picker = this.picker;
        this.uploader.itemLayout = R.layout.select_dialog_item_material;
    }

    public final void setView(EventPresenter view) {
        this.view = view;
        // Makes the selection manager track this controller's brand id.
        view.selectionManager.setCurrentId(this.brand);
    }

    public final boolean canAddPhotos() {
        return view.selectionManager.hasSelection();
    }

    /**
     * Does nothing until picker is set; then it uploads each pending Uri in order and empties the
     * list so none is sent twice.
     */
    public final void onGalleryUpdated() {
        if (picker == null) {
            return;
        }
        for (Object obj : pendingUris) {
            Uri uri = (Uri) obj;
            uploader.upload(uri);
        }
        pendingUris.clear();
    }

    // upload callback interface

    @Override
    public final void onPhotoSelected(Uri uri) {
        // Before attach there is no uploader, and the selection is lost.
        if (uploader == null) {
            return;
        }
        if (picker != null) {
            uploader.upload(uri);
        } else {
            pendingUris.add(uri);
        }
    }

    @Override
    public final void onCaptureResult(boolean update) {
        if (uploader == null) {
            return;
        }
        if (picker != null) {
            uploader.handleCaptureResult(update);
        } else {
            // Without a picker, the capture result is recovered from the path the uploader saved
            // under "current_path"; an empty or missing path adds nothing.
            String path = uploader.getState().getString("current_path");
            if (!TextUtils.isEmpty(path)) {
                pendingUris.add(Uri.fromFile(new File(path)));
            }
        }
    }

    // callbacks

    @Override
    public final void showQueueEmpty() {
        callback = null;
    }

    @Override
    public final void showEmptyState() {
        // nothing
    }

    @Override
    public final void showNoNetwork() {
        // nothing
    }

    @Override
    public final void showPhotosLoaded(String id, Map photos) {
        // Marks the form ready and adopts the loaded id as the brand, so later uploads use it.
        this.ready = true;
        this.brand = id;
        if (dataListener != null) {
            dataListener.onDataLoaded(id, photos);
        }
    }

    /**
     * Duplicate ids are ignored. Only the id that takes the queue from empty to one starts an
     * upload: with an empty queue, "a" gives size 1 and calls uploadFile("a"), while a following
     * "b" gives size 2 and waits.
     */
    public final void enqueueUpload(String id) {
        SelectionManager manager = view.selectionManager;
        if (!manager.pendingIds.contains(id)) {
            manager.pendingIds.add(id);
            // the first queued id starts processing
            if (manager.pendingIds.size() == 1) {
                manager.uploadFile(id);
            }
        }
    }

    @Override
    public final void showUploaded(String id, PhotoUrls photo) {
        if (uploadListener != null) {
            uploadListener.onPhotoUploaded(id, photo);
        }
    }

    @Override
    public final void showUploadError(String localId) {
        // A null id shows the common error text instead of the upload-specific text.
        Toast.makeText(this.activity, localId == null ? R.string.error_add_common_photo : R.string.error_add_upload_photo, Toast.LENGTH_LONG).show();
        if (uploadListener != null) {
            uploadListener.onPhotoError(localId);
        }
    }

    @Override
    public final void showUploadProgress(String id, int value) {
        if (uploadListener != null) {
            uploadListener.onProgress(id, value);
        }
    }

    @Override
    public final void showDeleted(String id) {
        if (deleteListener != null) {
            deleteListener.onPhotoDeleted(id);
        }
    }

    @Override
    public final void showDeleteError(String id) {
        // A null id shows the common error text, otherwise the delete text; the toast appears even
        // when no delete listener is set.
        Toast.makeText(this.activity, id == null ? R.string.error_add_common_photo : R.string.error_add_delete_photo, Toast.LENGTH_LONG).show();
        if (deleteListener != null) {
            deleteListener.onPhotoDeleteFailed(id);
        }
    }

    @Override
    public final void setDuration(long duration) {
        // nothing
    }
}
