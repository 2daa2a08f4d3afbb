/*
 * Receives per-path file events. onError gets null when the queue is cleared.
 */
package ru.weltelor.android.utils.library;

import ru.weltelor.android.utils.library.mcc.api.file.FileInfo;

public interface ProgressListener {
    void onError(String path);

    void onLoaded(String path, FileInfo file);

    void onProgress(String path, int progress);
}
