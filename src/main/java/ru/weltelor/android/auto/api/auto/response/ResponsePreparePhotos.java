/*
 * Wraps the list of photos prepared for editing: a PhotoListParser is handed to copyRequestInfo,
 * and its photos become this response's photos.
 */
package ru.weltelor.android.auto.api.auto.response;

import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import org.json.JSONException;

import ru.weltelor.android.auto.api.auto.parser.PhotoListParser;
import ru.weltelor.android.auto.model.objects.TitledList;
import ru.weltelor.android.utils.library.api.response.ResponseWithMeta;

/**
 * Photos of an advertisement prepared for editing; the title is the uploader uuid.
 */
public class ResponsePreparePhotos extends ResponseWithMeta {
    public TitledList photos;

    public ResponsePreparePhotos(ResponseBody body) throws IOException, JSONException {
        super(body);
        PhotoListParser parser = new PhotoListParser();
        copyRequestInfo(parser);
        // The parser's photos are read only after copyRequestInfo has received the parser, so the
        // order of these lines matters.
        this.photos = parser.photos;
    }
}
