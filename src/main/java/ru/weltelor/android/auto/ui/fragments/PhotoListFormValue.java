/*
 * Acts as the gallery's form field, turning the fragment's photo maps and upload info into a JSON
 * string for saved drafts and back again. getValue writes one entry per added or removed path with
 * its upload details. setValue reads such a string, restores the photos that can still be used,
 * then redraws the gallery. Restoring also asks the presenter to delete or cancel server work for
 * photos whose files are gone.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.weltelor.android.auto.model.objects.TimedFile;
import ru.weltelor.android.auto.ui.presenters.MccPresenter;
import ru.weltelor.android.utils.library.forms.FormField;
import ru.weltelor.android.utils.library.view.gallery.LinearGalleryView;

final class PhotoListFormValue implements FormField {
    final FeedbackFragment fragment;
    protected LinearGalleryView gallery;

    public PhotoListFormValue(FeedbackFragment feedbackFragment, LinearGalleryView linearGalleryView) {
        this.fragment = feedbackFragment;
        this.gallery = linearGalleryView;
    }

    @Override
    public final String getValue() {
        try {
            JSONArray jSONArray = new JSONArray();
            // Added paths come first and removed ones after, so a draft keeps both the photos on
            // show and the deletions still in progress.
            Map linkedHashMap = new LinkedHashMap<>();
            linkedHashMap.putAll(this.fragment.addedPhotos);
            linkedHashMap.putAll(this.fragment.removedPhotos);
            for (String str : (Set<String>) linkedHashMap.keySet()) {
                TimedFile timedFile = (TimedFile) this.fragment.uploadInfo.get(str);
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("path", str);
                JSONObject jSONObject2 = null;
                if (timedFile != null) {
                    jSONObject2 = new JSONObject();
                    jSONObject2.put("uuid", timedFile.uuid);
                    jSONObject2.put("key", timedFile.key);
                    jSONObject2.put("url", timedFile.url);
                    jSONObject2.put("urlThumb", timedFile.urlThumb);
                    jSONObject2.put("timeMillis", timedFile.timeMillis);
                }
                jSONObject.put("info", jSONObject2);
                jSONArray.put(jSONObject);
            }
            // The result has the shape {"uuid": u, "arr": [{"path": p, "info": {...}}]}. org.json
            // drops a null put, so "info" is absent for a path that was never uploaded. Any
            // exception returns null instead of a string.
            JSONObject jSONObject3 = new JSONObject();
            jSONObject3.put("uuid", this.fragment.presenter.library.getUuid());
            jSONObject3.put("arr", jSONArray);
            return jSONObject3.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final void setValue(String str) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            str = jSONObject.optString("uuid");
            JSONArray optJSONArray = jSONObject.optJSONArray("arr");
            // Items are parsed only when a uuid and a non-empty array are present, and the library
            // takes the saved uuid only if at least one upload was restored.
            if (!TextUtils.isEmpty(str) && optJSONArray != null && optJSONArray.length() > 0) {
                parseItems(optJSONArray);
                if (this.fragment.uploadInfo.size() > 0) {
                    this.fragment.presenter.library.setUuid(str);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even after a parse error, so the gallery always matches whatever the maps now hold.
        this.fragment.refreshGallery();
    }

    private void parseItems(JSONArray jSONArray) throws JSONException {
        // A single clock reading serves the whole array.
        long currentTimeMillis = System.currentTimeMillis();
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject optJSONObject = jSONArray.optJSONObject(i);
            String optString = optJSONObject.optString("path");
            JSONObject optJSONObject2 = optJSONObject.optJSONObject("info");
            // Fresh upload info restores the entry. An existing file goes to removedPhotos when
            // its key is pending deletion and to addedPhotos otherwise; a missing file has its
            // uploaded copy deleted. Info stored 90000000 ms ago fails the 86400000 ms test, and
            // the entry is skipped.
            if (optJSONObject2 != null) {
                TimedFile timedFile = new TimedFile(optJSONObject2);
                // saved upload info is only kept for one day
                if (currentTimeMillis - timedFile.timeMillis < 86400000L) {
                    if (FeedbackFragment.fileExists(optString)) {
                        MccPresenter mccPresenter = this.fragment.presenter;
                        String str = timedFile.key;
                        if (mccPresenter.library.isPendingDelete(str)) {
                            this.fragment.removedPhotos.put(optString, new PhotoGalleryItem(this.fragment, optString));
                        } else {
                            this.fragment.addedPhotos.put(optString, new PhotoGalleryItem(this.fragment, optString));
                        }
                        this.fragment.uploadInfo.put(optString, timedFile);
                    } else {
                        this.fragment.presenter.fetchWithParams(optString, timedFile.key, timedFile.uuid);
                    }
                }
            } else if (this.fragment.presenter.library.isPendingUpload(optString)) {
                if (FeedbackFragment.fileExists(optString)) {
                    this.fragment.addedPhotos.put(optString, new PhotoGalleryItem(this.fragment, optString));
                } else {
                    this.fragment.presenter.cancelRequest(optString);
                }
            }
        }
    }

    @Override
    public final void clear() {
        // Only addedPhotos is cleared, and the gallery is redrawn only when there was something to
        // remove.
        if (this.fragment.addedPhotos.size() > 0) {
            this.fragment.addedPhotos.clear();
            this.fragment.refreshGallery();
        }
    }
}
