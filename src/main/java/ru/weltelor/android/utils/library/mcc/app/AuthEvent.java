package ru.weltelor.android.utils.library.mcc.app;

/**
 * End of a feedback send: code 0 on success, else the error code.
 */
public final class AuthEvent
{
    public final int code;

    public AuthEvent(int code)
    {
        this.code = code;
    }
}
