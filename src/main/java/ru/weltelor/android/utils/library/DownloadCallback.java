/*
 * Receives a queued request's outcome by its name, or onError(null) when the request queue is
 * cleared.
 */
package ru.weltelor.android.utils.library;

public interface DownloadCallback {
    void onError(String name);

    void onSuccess(String name);
}
