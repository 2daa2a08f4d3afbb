/*
 * Holds one queued request's reported name and destination path for DownloadQueue.
 */
package ru.weltelor.android.utils.library;

final class PendingRequest {
    String destination;
    String name;
    final DownloadQueue owner;

    public PendingRequest(DownloadQueue queue, String n, String d) {
        owner = queue;
        name = n;
        destination = d;
    }
}
