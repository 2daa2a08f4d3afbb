/*
 * Reads a list of uploaded photos. super.parse also runs PhotoParser's handling, which fills photo
 * from the top-level object. This class then takes "uploader_uuid" as the list title and appends
 * one PhotoUrls per "photos" element.
 */
package ru.weltelor.android.auto.api.auto.parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.weltelor.android.auto.model.objects.TitledList;

/**
 * Парсер списка фото
 */
public final class PhotoListParser extends PhotoParser {
    public TitledList photos;

    public PhotoListParser() {
        super();
        photos = new TitledList();
    }

    @Override
    public final void parse(JSONObject jsonObject) throws JSONException {
        super.parse(jsonObject);
        if (errorCode == 0L) {
            if (jsonObject.has("uploader_uuid")) {
                photos.title = jsonObject.optString("uploader_uuid");
            }
            // The local name shadows the field, hence this.photos; items are appended, so a second
            // parse adds to the earlier entries.
            final JSONArray photos = jsonObject.getJSONArray("photos");
            if (photos != null && photos.length() > 0) {
                final int count = photos.length();
                for (int i = 0; i < count; i++) {
                    this.photos.items.add(parsePhoto(photos.optJSONObject(i)));
                }
            }
        }
    }

}
