package ru.weltelor.android.utils.library.mcc.app;

/**
 * Thrown when the service rejects a request with its own status code and error text.
 */
public class MccApiException extends Exception {
    public long errorCode;
    public String errorText;

    public MccApiException(long errorCode, String errorText) {
        super("Status is " + errorCode + " and error text is '" + errorText + "'");
        this.errorCode = errorCode;
        this.errorText = errorText;
    }
}
