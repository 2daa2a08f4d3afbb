/*
 * Receives the cumulative bytes written and the size value passed along by ProgressRequestBody.
 */
package ru.weltelor.android.utils.library.api.b;

public interface ProgressListener {
    void onProgress(long transferred, long fileSize);
}
