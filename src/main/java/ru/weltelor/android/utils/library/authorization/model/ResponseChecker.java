/*
 * Response hook given to the ApiClient that AuthManager builds: a zero requestTag passes and
 * returns true, and any other value is thrown as an AuthApiException together with requestClient.
 */
package ru.weltelor.android.utils.library.authorization.model;

import ru.weltelor.android.utils.library.api.ResponseHandler;
import ru.weltelor.android.utils.library.api.response.ResponseWithMeta;
import ru.weltelor.android.utils.library.authorization.api.AuthApiException;

public final class ResponseChecker implements ResponseHandler{
    @Override
    public boolean handle(ResponseWithMeta response) throws AuthApiException {
        if (response.requestTag != 0){
            throw new AuthApiException(response.requestTag, response.requestClient);
        }
        return true;
    }
}
