/*
 * Extends FileInfo with a timestamp in milliseconds. An instance is built either by copying uuid,
 * url, key and urlThumb from another FileInfo, or by parsing JSON. parse reads "key", "uuid",
 * "url", "urlThumb" and "timeMillis", and throws JSONException when any of them is absent; the
 * JSON constructor passes that exception on.
 */
package ru.weltelor.android.auto.model.objects;

import org.json.JSONException;
import org.json.JSONObject;

import ru.weltelor.android.utils.library.mcc.api.file.FileInfo;
import ru.weltelor.android.utils.library.versioning.JsonResponseHandler;

public final class TimedFile extends FileInfo implements JsonResponseHandler {

    public long timeMillis;

    public TimedFile(final FileInfo photo, final long timeMillis) {
        uuid = photo.uuid;
        url = photo.url;
        key = photo.key;
        urlThumb = photo.urlThumb;

        this.timeMillis = timeMillis;
    }

    public TimedFile(final JSONObject jo) throws JSONException {
        parse(jo);
    }

    @Override
    public final void parse(final JSONObject jo) throws JSONException {
        key = jo.getString("key");
        uuid = jo.getString("uuid");
        url = jo.getString("url");
        urlThumb = jo.getString("urlThumb");
        timeMillis = jo.getLong("timeMillis");
    }

}
