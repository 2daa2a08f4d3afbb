/*
 * Wraps the response to a photo upload: a PhotoParser is handed to copyRequestInfo, and its photo
 * becomes info.
 */
package ru.weltelor.android.auto.api.auto.response;

import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import org.json.JSONException;

import ru.weltelor.android.auto.api.auto.parser.PhotoParser;
import ru.weltelor.android.auto.model.objects.PhotoUrls;
import ru.weltelor.android.utils.library.api.response.ResponseWithMeta;

/**
 * Key and urls of an uploaded photo.
 */
public class ResponsePhotoInfo extends ResponseWithMeta {
    public PhotoUrls info;

    public ResponsePhotoInfo(ResponseBody body) throws IOException, JSONException {
        super(body);
        PhotoParser parser = new PhotoParser();
        copyRequestInfo(parser);
        // Keeps this order: the parser's photo is read only after copyRequestInfo has received the
        // parser.
        this.info = parser.photo;
    }
}
