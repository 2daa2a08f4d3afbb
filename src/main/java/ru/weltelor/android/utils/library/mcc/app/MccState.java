package ru.weltelor.android.utils.library.mcc.app;

/**
 * End of a terms load: status 0 on success, else the error code.
 */
public final class MccState
{
    public final long status;

    public MccState(long status)
    {
        this.status = status;
    }
}
