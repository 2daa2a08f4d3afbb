package ru.weltelor.android.utils.library.mcc.app;

/**
 * End of a file request: the file key it was sent for and its status (0 on success).
 */
public final class RequestResponse
{
    public final String url;
    public final int status;

    public RequestResponse(String url, int status)
    {
        this.url = url;
        this.status = status;
    }
}
