/*
 * Turns byte counts from a file transfer into throttled progress in degrees for the owning
 * DownloadQueue's listener.
 */
package ru.weltelor.android.utils.library;

import java.io.File;

import ru.weltelor.android.utils.library.api.b.ProgressListener;

// Прогресс сообщается в градусах (0–360) относительно размера файла, не чаще чем раз в градус.
final class ProgressTracker implements ProgressListener {
    private long lastBytes;
    private String path;
    private long totalBytes;
    final DownloadQueue owner;

    public ProgressTracker(DownloadQueue downloadQueue, String p) {
        owner = downloadQueue;
        path = p;
        lastBytes = 0;
        // The size is read once, from the local file, when the tracker is created.
        totalBytes = new File(p).length();
    }

    @Override
    public final void onProgress(long current, long total) {
        // Example: for a 3600-byte file one degree is 10 bytes. A current of 10 gives 1.0 and is
        // skipped, while 11 gives 1.1 and reports round(1.1) = 1. lastBytes then moves to 11.
        if (!((((float) (current - lastBytes)) / ((float) totalBytes)) * 360.0f <= 1.0f)) {
            lastBytes = current;
            if (owner.progressListener != null) {
                owner.progressListener.onProgress(path, Math.round((((float) lastBytes) / ((float) totalBytes)) * 360.0f));
            }
        }
    }
}
