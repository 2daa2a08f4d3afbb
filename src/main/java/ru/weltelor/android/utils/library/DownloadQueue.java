/*
 * Runs two independent FIFO queues over one MccController: file transfers keyed by path and
 * requests keyed by URL. Each queue has at most one item in flight. Enqueueing starts work only
 * when the new item becomes the sole entry. After that, each response reaching update through the
 * controller's observables removes the finished head, notifies the listeners and starts the next
 * head. The insertion-ordered maps are the only queue state, and the current session id travels
 * with every file sent. Call release when done, since the constructor subscribes this object to
 * both observables.
 */
package ru.weltelor.android.utils.library;

import android.content.Context;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.UUID;

import ru.weltelor.android.utils.library.mcc.app.FileResponse;
import ru.weltelor.android.utils.library.mcc.app.FileTransferObserver;
import ru.weltelor.android.utils.library.mcc.app.MccController;
import ru.weltelor.android.utils.library.mcc.app.RequestResponse;

/**
 * Очередь для последовательной передачи файлов и запросов через {@link MccController}. Очередь сбрасывается, если
 * приходит ответ на элемент, которого в ней нет.
 */
public final class DownloadQueue implements Observer {

    /**
     * Shared controller. This instance subscribes to its file and request observables in the
     * constructor and unsubscribes only in release.
     */
    protected MccController cache;
    protected Context context;
    private FileTransferObserver fileObserver;
    /**
     * Paths waiting or in transfer, mapped to their priority. The first entry in insertion order
     * is the one in flight, so the priority is passed along but never reorders the queue.
     */
    protected Map pathPriorities;
    /**
     * Request URLs mapped to their PendingRequest. As with paths, the first entry is the request
     * in flight.
     */
    protected Map pendingRequests;
    protected QueueListener queueListener;
    protected ProgressListener progressListener;
    protected DownloadCallback resultListener;
    /**
     * Read at each startDownload, so a new value from setUuid or reset affects only files started
     * afterwards.
     */
    protected String sessionId;

    public DownloadQueue(Context context, MccController cache) {
        pathPriorities = new LinkedHashMap();
        pendingRequests = new LinkedHashMap();
        this.cache = cache;
        this.context = context;
        sessionId = UUID.randomUUID().toString();
        this.cache.getFileObservable().addObserver(this);
        this.cache.getRequestObservable().addObserver(this);
    }

    public final void stopCurrent() {
        cache.cancelCurrentFile();
    }

    public final void setUuid(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Unsubscribes first so no further responses reach update, then drops the queued items and the
     * listeners. The controller's current transfer is not cancelled. Items enqueued afterwards
     * would never advance past the first, because update is no longer called.
     */
    public final void release() {
        cache.getFileObservable().deleteObserver(this);
        cache.getRequestObservable().deleteObserver(this);
        pathPriorities.clear();
        pendingRequests.clear();
        context = null;
        progressListener = null;
        resultListener = null;
        queueListener = null;
    }

    /**
     * Empties both queues and starts a new session id, but leaves any transfer in flight running.
     * If a response for it later reaches update, no entry matches, and the clear branch reports
     * onError(null) and onQueueCleared.
     */
    public final void reset() {
        pathPriorities.clear();
        pendingRequests.clear();
        sessionId = UUID.randomUUID().toString();
    }

    public final void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public final void setResultListener(DownloadCallback resultListener) {
        this.resultListener = resultListener;
    }

    public final void setQueueListener(QueueListener queueListener) {
        this.queueListener = queueListener;
    }

    public final String getUuid() {
        return sessionId;
    }

    public final boolean hasPending() {
        return pathPriorities.size() > 0 || pendingRequests.size() > 0;
    }

    /**
     * Hands the file to the controller with a fresh ProgressTracker. The extra observer argument
     * is supplied only for priority 1 and is null otherwise.
     */
    private void startDownload(String path, int priority) {
        cache.sendFile(priority, sessionId, new File(path), new ProgressTracker(this, path), 1 == priority ? fileObserver : null);
    }

    public final boolean isPendingUpload(String path) {
        return pathPriorities.containsKey(path);
    }

    /**
     * Ignores a path that is already queued. Example: with an empty queue, enqueuePath(a, 1)
     * starts a at once. A later enqueuePath(b, 2) only records b, which starts when update handles
     * a's response.
     */
    public final void enqueuePath(String path, int priority) {
        if (!isPendingUpload(path)) {
            pathPriorities.put(path, priority);
            if (pathPriorities.size() == 1) {
                startDownload(path, priority);
            }
        }
    }

    private void startRequest(String url, String path) {
        cache.sendRequest(url, path);
    }

    public final boolean isPendingDelete(String url) {
        return pendingRequests.containsKey(url);
    }

    /**
     * Keyed by url, so a second request for the same url is dropped even if its _id or destination
     * differs. The _id becomes the name reported to the DownloadCallback.
     */
    public final void enqueueRequest(String _id, String url, String destinationPath) {
        if (!isPendingDelete(url)) {
            pendingRequests.put(url, new PendingRequest(this, _id, destinationPath));
            if (pendingRequests.size() == 1) {
                startRequest(url, destinationPath);
            }
        }
    }

    /**
     * Reads the head before removing, so it can tell whether the removed path is the one in
     * flight. Removing a waiting path just drops it. Removing the head cancels the current file
     * and starts the new head, if any. No listener is notified either way.
     */
    public final void removePath(String path) {
        if (pathPriorities.size() != 0) {
            Map.Entry entry = (Map.Entry) pathPriorities.entrySet().iterator().next();
            pathPriorities.remove(path);
            if (((String) entry.getKey()).equals(path)) {
                cache.cancelCurrentFile();
                if (pathPriorities.size() > 0) {
                    entry = (Map.Entry) pathPriorities.entrySet().iterator().next();
                    startDownload((String) entry.getKey(), ((Integer) entry.getValue()).intValue());
                }
            }
        }
    }

    @Override
    public final void update(Observable obs, Object obj) {
        boolean found = true;
        PendingRequest pendingRequest;
        Map.Entry entry;
        if (obj instanceof FileResponse) {
            FileResponse fileResponse = (FileResponse) obj;
            String path = fileResponse.path;
            // A path missing from the queue, such as a response arriving after reset, sends
            // control to the clear branch below instead of advancing.
            if (pathPriorities.remove(path) == null) {
                found = false;
            }
            if (found) {
                // Any nonzero file status counts as failure. Only status 0 delivers the result to
                // onLoaded.
                if (fileResponse.status != 0) {
                    if (progressListener != null) {
                        progressListener.onError(path);
                    }
                } else if (progressListener != null) {
                    progressListener.onLoaded(path, fileResponse.result);
                }
                // Advances to the next path in insertion order. onQueueDrained fires when the path
                // queue empties even if requests are still pending, because both queues share one
                // QueueListener.
                if (pathPriorities.size() > 0) {
                    entry = (Map.Entry) pathPriorities.entrySet().iterator().next();
                    startDownload((String) entry.getKey(), ((Integer) entry.getValue()).intValue());
                } else if (queueListener != null) {
                    queueListener.onQueueDrained();
                }
            } else {
                // Drops every queued path without cancelling anything, and reports onError with a
                // null path.
                pathPriorities.clear();
                if (progressListener != null) {
                    progressListener.onError(null);
                }
                if (queueListener != null) {
                    queueListener.onQueueCleared();
                }
            }
        } else if (obj instanceof RequestResponse) {
            RequestResponse requestResponse = (RequestResponse) obj;
            pendingRequest = (PendingRequest) pendingRequests.remove(requestResponse.url);
            // A request stored with a null _id looks the same here as an unknown URL, so it also
            // takes the clear branch.
            String name = pendingRequest != null ? pendingRequest.name : null;

            if (name == null) {
                found = false;
            }
            if (found) {
                // Status 0 and -3 both count as success. Every other status goes to onError with
                // the request's name.
                if (requestResponse.status == 0 || requestResponse.status == -3) {
                    if (resultListener != null) {
                        resultListener.onSuccess(name);
                    }
                } else if (resultListener != null) {
                    resultListener.onError(name);
                }
                // Starts the next request in insertion order and returns. Otherwise it reports
                // onQueueDrained, which, as for files, does not look at the other queue.
                if (pendingRequests.size() > 0) {
                    entry = (Map.Entry) pendingRequests.entrySet().iterator().next();
                    startRequest((String) entry.getKey(), ((PendingRequest) entry.getValue()).destination);
                    return;
                }
                if (queueListener != null) {
                    queueListener.onQueueDrained();
                }
                return;
            }
            pendingRequests.clear();
            if (resultListener != null) {
                resultListener.onError(null);
            }
            if (queueListener != null) {
                queueListener.onQueueCleared();
            }
        }
    }
}
