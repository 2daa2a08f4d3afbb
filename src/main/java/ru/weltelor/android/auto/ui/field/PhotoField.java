/*
 * Form field for an ordered set of photos. The value is a LinkedHashMap from a key (an existing
 * local file path or otherwise a remote URL) to its PhotoUrls, where a null entry marks a failed
 * upload. setFormPhotoController attaches the controller and makes this field its picker, upload
 * listener and delete listener. Decoding a picked file enqueues its upload; onPhotoUploaded or
 * onPhotoError then writes the result into value, and the form is notified with the
 * PhotoMapConverter encoding. updateValueView rebuilds the gallery from the stored keys minus
 * those being deleted, followed by pending uploads.
 */
package ru.weltelor.android.auto.ui.field;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import ru.weltelor.android.auto.model.forms.ItemFormController;
import ru.weltelor.android.auto.model.forms.PhotoCallback;
import ru.weltelor.android.auto.model.forms.PhotoFormController;
import ru.weltelor.android.auto.model.forms.PhotoListener;
import ru.weltelor.android.auto.model.objects.PhotoUrls;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.converters.Converter;
import ru.weltelor.android.auto.ui.converters.PhotoMapConverter;
import ru.weltelor.android.utils.library.picker.PhotoPickListener;
import ru.weltelor.android.utils.library.view.gallery.ActionItem;
import ru.weltelor.android.utils.library.view.gallery.BitmapGalleryItem;
import ru.weltelor.android.utils.library.view.gallery.GalleryItem;
import ru.weltelor.android.utils.library.view.gallery.LinearGalleryView;

public final class PhotoField extends FieldView implements PhotoCallback, PhotoListener, PhotoPickListener {
    protected LinearGalleryView gallery;
    protected BaseAdapter adapter;
    protected TextView messageView;
    protected LinkedHashMap photoItems;
    protected PhotoFormController formController;
    protected Map decodedPhotos;
    protected PhotoMapConverter valueBinder;
    ActionItem addPhotoItem;

    public PhotoField(Context context) {
        super(context);
        // These lines run after the superclass constructor, so the maps were still null during
        // inflateDefaultLayout and bindListeners; bindListeners gives value a map at that point,
        // and this line replaces it.
        value = new LinkedHashMap();
        decodedPhotos = new HashMap();
        photoItems = new LinkedHashMap();
    }

    public final void setFormPhotoController(PhotoFormController photoFormController) {
        formController = photoFormController;
        // The controller calls back into this field for picks, upload progress and results, and
        // deletions; the uploader listener is wired only if an uploader already exists.
        photoFormController.picker = this;
        if (formController.uploader != null) {
            formController.uploader.listener = this;
        }
        formController.uploadListener = this;
        formController.deleteListener = this;
    }

    public final boolean isValid() {
        // Both the base required-field check and the converter's own rule for the map must pass.
        return super.isValid() && getValueBinder().isValid(value);
    }

    public final boolean isEmpty() {
        return value == null || ((Map) value).size() == 0;
    }

    public final Converter getValueBinder() {
        if (valueBinder == null) {
            valueBinder = new PhotoMapConverter();
        }
        return valueBinder;
    }

    /**
     * Replaces the base layout entirely, so labelView, starView and controlContainer stay null,
     * and the base code that checks them for null skips them. formController is still null here,
     * so canAddPhotos returns true.
     */
    public final void inflateDefaultLayout() {
        addPhotoItem = new ActionItem(getContext().getString(R.string.add_photo), new AddPhotoAction(this, (byte) 0));
        ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.field_select_photo, this, true);
        gallery = (LinearGalleryView) findViewById(R.id.gallery);
        adapter = (BaseAdapter) ((AdapterView) gallery.findViewById(R.id.grid)).getAdapter();
        gallery.setOnGalleryItemsChangeListener(new PhotoGalleryListener(this, (byte) 0));
        gallery.setActionItem(addPhotoItem);
        addPhotoItem.setEnabled(canAddPhotos());
        messageView = (TextView) findViewById(R.id.message);
        messageView.setVisibility(View.GONE);
    }

    protected final void updateValueView() {
        // Pending ids are captured before the gallery is cleared. Stored keys are added first and
        // pending ones after, so uploads in progress appear at the end. Until the controller
        // reports ready, only the action item is shown.
        ArrayList uploadingItems = getUploadingItems();
        photoItems.clear();
        gallery.clear();
        gallery.setActionItem(addPhotoItem);
        if (formController != null && formController.ready) {
            Set set = ((Map) value).keySet();
            ArrayList arrayList = new ArrayList(set);
            for (Map.Entry entry : (Set<Map.Entry>) getDeletingItems().entrySet()) {
                if (arrayList.contains(entry.getKey())) {
                    arrayList.remove(entry.getKey());
                }
            }
            addPhotos(arrayList);
            addPhotos(uploadingItems);
            gallery.setItems(new ArrayList(photoItems.values()));
            addPhotoItem.setEnabled(canAddPhotos());
            // After setItems, each pending item is put back into progress with its error flag
            // cleared.
            removeItems(uploadingItems);
            formController.onGalleryUpdated();
        }
        updateMessage();
        updateIndicators();
    }

    protected final void bindListeners() {
        if (value == null) {
            value = new LinkedHashMap();
        }
    }

    private ArrayList getUploadingItems() {
        return this.formController == null ? new ArrayList() : new ArrayList(this.formController.view.selectionManager.pendingIds);
    }

    private Map getDeletingItems() {
        return this.formController == null ? new LinkedHashMap() : this.formController.view.selectionManager.getDeletingItems();
    }

    private void addPhotos(Collection collection) {
        for (Object obj : collection) {
            DecodedPhotoItem decodedPhotoItem;
            if (isExistingFile((String) obj)) {
                decodedPhotoItem = new DecodedPhotoItem(this, (String) obj);
                // A key present in value with a null entry is a failed upload, so its item starts
                // in the error state.
                decodedPhotoItem.error = ((Map) value).containsKey(obj) && ((Map) value).get(obj) == null;
                this.photoItems.put(obj, decodedPhotoItem);
            } else {
                RemotePhotoItem remotePhotoItem = new RemotePhotoItem(this, (String) obj);
                this.photoItems.put(obj, remotePhotoItem);
            }
        }
    }

    private void removeItems(Collection collection) {
        for (Object obj : collection) {
            GalleryItem item = (GalleryItem) photoItems.get(obj);
            gallery.showProgress(item);
            if (item instanceof DecodedPhotoItem) {
                ((DecodedPhotoItem) item).error = false;
            }
        }
    }

    final void updateMessage() {
        // With no controller, or a ready one, the drag hint shows only when drag is enabled and
        // there are at least two items (one item keeps it hidden). Otherwise the gallery is hidden
        // and a red preparation error takes its place.
        if (formController == null || formController.ready) {
            if (gallery.isDragEnabled()) {
                messageView.setText(R.string.photo_dragndrop);
                messageView.setTextColor(ContextCompat.getColor(getContext(), R.color.basic_text_inactive_color));
                messageView.setVisibility(gallery.getItemCount() < 2 ? View.GONE : View.VISIBLE);
            }
            return;
        }
        gallery.setVisibility(View.GONE);
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(R.string.error_prepare_photos);
        messageView.setTextColor(ContextCompat.getColor(getContext(), R.color.basic_red));
    }

    public final void onPhotoPicked(String photoId) {
        // The checks run in this order: count limit, duplicate key, file existence. A path that
        // does not exist is dropped without a message.
        if (gallery.getItemCount() == formController.maxPhotos) {
            Toast.makeText(getContext(), getResources().getString(R.string.photos_max_count_reached, Integer.valueOf(formController.maxPhotos)), Toast.LENGTH_LONG).show();
        } else if (((Map) value).containsKey(photoId)) {
            Toast.makeText(getContext(), R.string.photo_already_added, Toast.LENGTH_LONG).show();
        } else if (isExistingFile(photoId)) {
            // Only the gallery item is added here; value receives the key when the upload
            // completes, after the decode started by bind has enqueued it.
            DecodedPhotoItem decodedPhotoItem = new DecodedPhotoItem(this, photoId);
            gallery.addItem(decodedPhotoItem);
            photoItems.put(photoId, decodedPhotoItem);
            addPhotoItem.setEnabled(canAddPhotos());
            updateMessage();
        }
    }

    final boolean canAddPhotos() {
        // Without a controller, adding is always allowed. Otherwise the gallery, which includes
        // pending items, must hold fewer than maxPhotos items and the controller must be ready.
        return formController == null || (gallery.getItemCount() < formController.maxPhotos && formController.ready);
    }

    private static boolean isExistingFile(String filePath) {
        return filePath == null ? false : new File(filePath).exists();
    }

    public final void onPhotoUploaded(String uploadId, PhotoUrls urls) {
        putPhoto(uploadId, urls);
    }

    private void putPhoto(String uploadId, PhotoUrls urls) {
        ((Map) value).put(uploadId, urls);
        this.gallery.hideProgress((GalleryItem) photoItems.get(uploadId));
        setShowInvalid(!isValid());
        notifyValueChanged();
        updateMessage();
    }

    public final void onPhotoError(String str) {
        // A null id means the whole photo set failed: value is emptied, the item form controller
        // resets its photos, and the gallery is rebuilt.
        if (str == null) {
            ((Map) value).clear();
            ((ItemFormController) controller).resetPhotos();
            setShowInvalid(false);
            notifyValueChanged();
            updateValueView();
            return;
        }
        ((BitmapGalleryItem) photoItems.get(str)).error = true;
        putPhoto(str, null);
    }

    public final void onProgress(String str, int i) {
        gallery.setProgress((GalleryItem) photoItems.get(str), i);
    }

    public final void onPhotoDeleted(String str) {
        ((Map) value).remove(str);
        addPhotoItem.setEnabled(canAddPhotos());
        notifyValueChanged();
    }

    public final void onPhotoDeleteFailed(String str) {
        // A null id resets every photo, as in onPhotoError. In every case the gallery is rebuilt
        // from value and the current deleting set.
        if (str == null) {
            ((Map) value).clear();
            ((ItemFormController) controller).resetPhotos();
            setShowInvalid(false);
            notifyValueChanged();
        }
        updateValueView();
    }

    protected final void notifyValueChanged() {
        if (onValueChangedListener != null) {
            Converter valueBinder = getValueBinder();
            onValueChangedListener.onTextChanged(getName(), valueBinder.encode(value));
        }
    }

    public final void setValue(Map newValue) {
        // A null map becomes an empty LinkedHashMap, so the later casts and size checks never meet
        // null.
        Map hashMap = newValue == null ? new LinkedHashMap(0) : newValue;
        super.setValue(hashMap);
    }

    public final void setValue(Object newValue) {
        // The Object overload goes through the Map one, so base-class callers get the same null
        // handling; a non-Map argument throws ClassCastException.
        setValue((Map) newValue);
    }
}
