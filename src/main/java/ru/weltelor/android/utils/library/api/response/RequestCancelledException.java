/*
 * Thrown when a call or the reading of its response is cancelled.
 */
package ru.weltelor.android.utils.library.api.response;

public class RequestCancelledException extends Exception {
    public RequestCancelledException() {
    }

    public RequestCancelledException(String detailMessage) {
        super(detailMessage);
    }
}
