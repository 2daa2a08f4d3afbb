/*
 * Told by DownloadQueue when a queue empties normally, or is cleared after an unknown response.
 */
package ru.weltelor.android.utils.library;

public interface QueueListener {
    void onQueueCleared();

    void onQueueDrained();
}
