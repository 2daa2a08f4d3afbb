/*
 * Callback that ApiClient runs on each response that passes its status check; its exceptions
 * propagate to the execute caller.
 */
package ru.weltelor.android.utils.library.api;

import ru.weltelor.android.utils.library.api.response.ResponseWithMeta;
import ru.weltelor.android.utils.library.authorization.api.AuthApiException;
import ru.weltelor.android.utils.library.mcc.app.MccApiException;

public interface ResponseHandler {
   boolean handle(ResponseWithMeta response) throws AuthApiException, MccApiException;
}
