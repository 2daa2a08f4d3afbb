/*
 * Saves a list of TempQuery objects through SearchQueriesApi off the main thread and reports
 * progress in a notification. createIntent stores the list under the "queries" extra.
 * onStartCommand reads the list back, posts a notification whose id is startId, and sends each
 * query through SaveQueryFunc, which wraps the save in a SaveQueryCallable. Results reach
 * SaveQueriesSubscriber on the main thread; it updates that same notification and then stops the
 * service for that startId. The three fields are filled in onCreate, which Android runs before any
 * start command, and the helper classes read them.
 */
package ru.weltelor.android.auto.ui.services;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.NotificationCompat;

import java.util.ArrayList;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.api.auto.SearchQueriesApi;
import ru.weltelor.android.auto.model.objects.TempQuery;
import ru.weltelor.android.auto.r59.R;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Saves the queries passed in the intent in the background and shows the progress in a notification.
 */
public class SaveGuestQueries extends Service {

    /**
     * Package-private so SaveQueryCallable and SaveQueriesSubscriber, in the same package, can
     * reach the API and notification objects through the service.
     */
    SearchQueriesApi queryApi;
    NotificationManagerCompat notificationManager;
    /**
     * One builder is shared by every start command, so each update of the notification also
     * carries the title, icon and text set earlier on this builder.
     */
    NotificationCompat.Builder notificationBuilder;

    /**
     * The "queries" key must match the key that onStartCommand reads.
     */
    public static Intent createIntent(Context context, ArrayList<TempQuery> queries) {
        Intent intent = new Intent(context, SaveGuestQueries.class);
        intent.putExtra("queries", queries);
        return intent;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        notificationManager = NotificationManagerCompat.from(this);
        notificationBuilder = new NotificationCompat.Builder(this);
        queryApi = new SearchQueriesApi(App.getApiClient());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command gets its own list and startId, so overlapping starts run separate
        // pipelines and show separate notifications.
        ArrayList<TempQuery> queries = intent.getParcelableArrayListExtra("queries");
        Resources r = getResources();

        // The notification's content intent wraps an empty Intent with request code 0.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                getApplicationContext(),
                0,
                new Intent(),
                0);

        // The progress bar starts at 0 of 100 in determinate mode, and SaveQueriesSubscriber
        // advances it as each result arrives.
        notificationBuilder
                .setContentTitle(r.getString(R.string.save_guest_queries_notif_title))
                .setContentText(r.getString(R.string.save_guest_queries_notif_progress))
                .setSmallIcon(R.drawable.ic_content_copy_white_18dp)
                .setProgress(100, 0, false)
                .setContentIntent(pendingIntent);
        // startId is used as the notification id, so the subscriber for this start updates and
        // finishes this same entry.
        notificationManager.notify(startId, notificationBuilder.build());

        // subscribeOn(io) runs the saves on an IO thread, and observeOn(mainThread) delivers
        // results on the main thread, where the notification updates and stopSelfResult run.
        Observable.from(queries)
                .flatMap(new SaveQueryFunc(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SaveQueriesSubscriber(this, r, startId, queries));

        // START_NOT_STICKY means the system does not recreate the service after its process is
        // killed, so queries that were not yet saved are not retried.
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service only works as a started service, so binding returns no binder.
        return null;
    }
}
