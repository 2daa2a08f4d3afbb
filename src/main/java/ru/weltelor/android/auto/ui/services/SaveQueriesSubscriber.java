/*
 * Receives one Boolean per saved query from the SaveGuestQueries pipeline and turns the results
 * into notification updates. onNext counts processed and successful saves and moves the progress
 * bar. onCompleted and onError both choose a final text from the counts, turn the bar off, and
 * publish a FlagHolder. Both then stop the service for this startId. The notification builder and
 * manager belong to the service and are shared with it.
 */
package ru.weltelor.android.auto.ui.services;

import android.content.res.Resources;

import java.util.ArrayList;

import ru.weltelor.android.auto.api.auto.request.ApiRequests;
import ru.weltelor.android.auto.api.auto.request.FlagHolder;
import ru.weltelor.android.auto.model.objects.TempQuery;
import ru.weltelor.android.auto.r59.R;

import rx.Subscriber;

final class SaveQueriesSubscriber extends Subscriber<Boolean> {
    /**
     * Counters live only in this subscriber, so each start command keeps its own tally.
     */
    int processedCount = 0;
    int successCount = 0;

    final SaveGuestQueries service;
    final Resources resources;
    final int startId;
    final ArrayList<TempQuery> queries;

    SaveQueriesSubscriber(SaveGuestQueries service, Resources res, int startId, ArrayList<TempQuery> queries) {
        this.service = service;
        this.resources = res;
        this.startId = startId;
        this.queries = queries;
    }

    @Override
    public final void onNext(Boolean success) {
        processedCount++;

        if (success) {
            successCount++;
        }

        // Percentage is computed with integer division. For example, with 3 queries and 2
        // processed, 2*100/3 = 66; Math.min keeps the value at 100 or below. With an empty list
        // onNext never runs, so this line never divides by zero.
        service.notificationBuilder.setProgress(100, Math.min(100, processedCount * 100 / queries.size()), false);
        service.notificationManager.notify(startId, service.notificationBuilder.build());
    }

    @Override
    public final void onCompleted() {
        // All saved gives the success text, none saved gives the failure text, and anything
        // between gives the partial text. For example, with 2 of 3 saved the text is partial. With
        // an empty list, 0 equals the size, so the success text is chosen.
        int text = successCount == queries.size() ? R.string.save_guest_queries_notif_success :
                successCount == 0 ? R.string.save_guest_queries_notif_failed :
                        R.string.save_guest_queries_notif_partially;

        // setProgress(0, 0, false) removes the bar, and auto-cancel lets a tap dismiss the
        // finished notification.
        service.notificationBuilder
                .setContentText(resources.getString(text))
                .setProgress(0, 0, false)
                .setAutoCancel(true);
        service.notificationManager.notify(startId, service.notificationBuilder.build());


        // Publishes whether at least one query was saved.
        ApiRequests.getInstance().post(new FlagHolder(successCount > 0));
        // stopSelfResult stops the service only if startId is the latest start it received, so a
        // newer start command keeps it running.
        this.service.stopSelfResult(startId);
    }

    @Override
    public final void onError(Throwable e) {
        // Same finishing steps as onCompleted, using the counts reached before the error.
        int text = successCount == queries.size() ? R.string.save_guest_queries_notif_success :
                successCount == 0 ? R.string.save_guest_queries_notif_failed :
                        R.string.save_guest_queries_notif_partially;

        service.notificationBuilder
                .setContentText(resources.getString(text))
                .setProgress(0, 0, false)
                .setAutoCancel(true);
        service.notificationManager.notify(startId, service.notificationBuilder.build());

        ApiRequests.getInstance().post(new FlagHolder(successCount > 0));
        this.service.stopSelfResult(startId);
    }
}
