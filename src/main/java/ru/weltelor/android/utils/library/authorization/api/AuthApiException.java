/*
 * Checked exception that carries either a numeric status code or an error code with text. Only
 * statusCode is public, and it stays 0 when the code-and-text constructor is used.
 */
package ru.weltelor.android.utils.library.authorization.api;

public class AuthApiException extends Exception {
    private long errorCode = 0;
    private String errorText = "";
    public long statusCode = 0;

    public AuthApiException(long statusCode) {
        super("Status code " + statusCode);
        this.statusCode = statusCode;
    }

    public AuthApiException(long errorCode, String errorText) {
        super("Error code " + errorCode + " and error text is '" + errorText + "'");
        this.errorCode = errorCode;
        this.errorText = errorText;
    }
}
