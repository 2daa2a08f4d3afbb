package ru.weltelor.android.utils.library.mcc.api.request;

import ru.weltelor.android.utils.library.api.b.BaseRequest;

/**
 * A form sent to the MCC service.
 */
public abstract class MccRequest
{
    /**
     * Service action name.
     */
    public abstract String getAction();

    /**
     * Adds this request's fields to the call as form parameters.
     */
    public abstract void addTo(BaseRequest call);
}
