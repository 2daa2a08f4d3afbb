/*
 * Reads one photo's key, url and preview url from the response root when errorCode is 0;
 * PhotoListParser also reuses parsePhoto for each list element.
 */
package ru.weltelor.android.auto.api.auto.parser;

import org.json.JSONException;
import org.json.JSONObject;

import ru.weltelor.android.auto.model.objects.PhotoUrls;
import ru.weltelor.android.utils.library.api.a.RequestInfo;

/**
 * Парсер фото
 */
public class PhotoParser extends RequestInfo {
    /**
     * Stays null until a parse with errorCode 0.
     */
    public PhotoUrls photo;

    @Override
    public void parse(JSONObject jsonObject) throws JSONException {
        super.parse(jsonObject);
        if (errorCode == 0L) {
            photo = parsePhoto(jsonObject);
        }
    }

    protected static PhotoUrls parsePhoto(JSONObject jsonObject) {
        final PhotoUrls photo = new PhotoUrls();
        // Missing keys give empty strings through optString.
        photo.key = jsonObject.optString("key");
        photo.url = jsonObject.optString("url");
        photo.urlPreview = jsonObject.optString("url_preview");
        return photo;
    }

}
