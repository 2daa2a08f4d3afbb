package ru.weltelor.android.utils.library.mcc.app;

import ru.weltelor.android.utils.library.api.ResponseHandler;
import ru.weltelor.android.utils.library.api.response.ResponseWithMeta;

/**
 * Turns an MCC reply with a non-zero error code into MccApiException.
 */
public final class MccInfoRequest implements ResponseHandler
{
    @Override
    public final boolean handle(ResponseWithMeta response) throws MccApiException
    {
        if (response.requestTag != 0)
            throw new MccApiException(response.requestTag, response.requestClient);
        return true;
    }
}
