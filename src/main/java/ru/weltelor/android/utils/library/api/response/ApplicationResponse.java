package ru.weltelor.android.utils.library.api.response;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.squareup.okhttp.ap;

public abstract class ApplicationResponse extends ResponseWithMeta {
    public ApplicationResponse(ap responseBody) {
        super(responseBody);
    }

    /**
     * Decodes the whole body as an image and then closes it, so the body cannot be read again.
     */
    public final Bitmap toBitmap() {
        Bitmap result = BitmapFactory.decodeStream(responseBody.c());
        closeResources();
        return result;
    }
}
