/*
 * Fills a key, a full-size url and a preview url from a JSON response. parse throws JSONException
 * when "key", "url" or "url_preview" is missing, and any field read before the failure keeps its
 * new value.
 */
package ru.weltelor.android.auto.model.objects;

import org.json.JSONException;
import org.json.JSONObject;

import ru.weltelor.android.utils.library.versioning.JsonResponseHandler;

public class PhotoUrls implements JsonResponseHandler {

    public String key = "";

    public String url = "";

    public String urlPreview = "";

    @Override
    public final void parse(final JSONObject jo) throws JSONException {

        key = jo.getString("key");

        url = jo.getString("url");

        urlPreview = jo.getString("url_preview");
    }

}
