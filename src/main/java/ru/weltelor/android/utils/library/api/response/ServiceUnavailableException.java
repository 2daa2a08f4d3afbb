/*
 * Carries the HTTP status code of a response whose body could not be parsed.
 */
package ru.weltelor.android.utils.library.api.response;

public class ServiceUnavailableException extends Exception {
    public int statusCode;

    public ServiceUnavailableException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }
}
