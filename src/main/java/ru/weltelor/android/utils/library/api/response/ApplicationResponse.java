/*
 * Adds a way to decode the raw response body as a Bitmap. The body is closed right after decoding,
 * so it cannot be read again by readBody or toBitmap.
 */
package ru.weltelor.android.utils.library.api.response;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

public abstract class ApplicationResponse extends ResponseWithMeta {
    public ApplicationResponse(ResponseBody responseBody) {
        super(responseBody);
    }

    public final Bitmap toBitmap() throws IOException {
        Bitmap result = BitmapFactory.decodeStream(responseBody.byteStream());
        closeResources();
        return result;
    }
}
