/*
 * Sends an action request that carries extra form fields and, through the first constructor, one
 * file part named file with the given media type. Query parameters and response parsing come from
 * ActionRequest.
 */
package ru.weltelor.android.auto.api.auto.request2;

import android.support.v4.util.Pair;

import java.io.File;
import java.util.List;

import ru.weltelor.android.auto.api.auto.param.Params;

public final class FileRequest extends ActionRequest
{
    public FileRequest(String action, Params params, Params formParams, File file, String mediaType, Class responseClass, String tag)
    {
        this(action, params, formParams, responseClass, tag);
        // The file part is attached only after every form field has been added.
        setFilePart("file", file, mediaType);
    }

    public FileRequest(String action, Params params, Params formParams, Class responseClass, String tag)
    {
        super(action, params, responseClass, tag);
        this.retries = 1;
        for (Pair pair : (List<Pair>) formParams.pairs)
        {
            addFormParam(pair);
        }
        this.responseClass = responseClass;
    }
}
