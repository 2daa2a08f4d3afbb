/*
 * Builds and holds three request senders, for upload, delete and prepare. Each one wraps a
 * ResultObservable subclass pointing back here, and all three use one shared ResultAdapter made
 * from the api as their listener. The tasks reach that api through their owner.
 */
package ru.weltelor.android.auto.app.photos;

import ru.weltelor.android.auto.api.auto.UserApi;
import ru.weltelor.android.auto.app.ExclusiveRequestSender;
import ru.weltelor.android.auto.app.RequestSender;
import ru.weltelor.android.auto.app.ResultAdapter;
import ru.weltelor.android.auto.model.objects.PhotoUrls;
import ru.weltelor.android.auto.model.objects.TitledList;

public final class PhotoRequests {
    UserApi api;
    public RequestSender uploadLoader;
    public RequestSender deleteLoader;
    public RequestSender prepareLoader;

    public PhotoRequests(UserApi api) {
        this.api = api;
        ResultAdapter resultAdapter = new ResultAdapter(api);
        this.uploadLoader = new RequestSender(new PhotoUploadLoader(this), PhotoUrls.class, String.class);
        this.uploadLoader.listener = resultAdapter;
        this.deleteLoader = new RequestSender(new PhotoDeleteLoader(this), Void.class);
        this.deleteLoader.listener = resultAdapter;
        // Only the prepare sender is an ExclusiveRequestSender, and it is given TitledList as its
        // result type.
        this.prepareLoader = new ExclusiveRequestSender(new PhotoPrepareLoader(this), TitledList.class, false);
        this.prepareLoader.listener = resultAdapter;
    }
}
