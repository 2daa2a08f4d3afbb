package ru.weltelor.android.utils.library.mcc.api.info;

import ru.weltelor.android.utils.library.api.ApiClient;

/**
 * The MCC info API on a client whose handler is MccInfoRequest.
 */
public final class MccInfoApi extends MccInfo
{
    public MccInfoApi(ApiClient api)
    {
        super(api);
    }
}
