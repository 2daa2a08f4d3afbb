package ru.weltelor.android.utils.library.mcc.app;

/**
 * End of a terms load, for the feedback screen: code 0 on success, else the error code.
 */
public final class SendEvent
{
    public final long code;

    public SendEvent(long code)
    {
        this.code = code;
    }
}
