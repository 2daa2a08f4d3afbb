/*
 * Receives results from brand load tasks and republishes each as a BrandRequest through the
 * repository's ChangeNotifier, after removing the tag's task from the repository's task map. A
 * timestamp result passes its expiry as the timestamp, so isFinished is false unless expires is 0.
 * A brands result uses timestamp 0 and is finished.
 */
package ru.weltelor.android.auto.model.forms;

import ru.weltelor.android.auto.app.tasks.brands.BrandsLoadListener;
import ru.weltelor.android.auto.model.objects.Brands;

public final class BrandRequestListener implements BrandsLoadListener {

    final BrandsRepository repository;

    public BrandRequestListener(BrandsRepository repository) {
        this.repository = repository;
    }

    // load request listener

    @Override
    public final void onTimestampLoaded(String etag, String path, long expires, String tag) {
        this.repository.tasks.remove(tag);
        // Observable notifies observers only while marked changed, so setChanged must come before
        // notifyObservers.
        this.repository.notifier.setChanged();
        this.repository.notifier.notifyObservers(
                new BrandRequest(this.repository, etag, path, expires, tag));
    }

    @Override
    public final void onBrandsLoaded(String etag, String path, Brands data, String tag) {
        this.repository.tasks.remove(tag);
        this.repository.notifier.setChanged();
        this.repository.notifier.notifyObservers(
                new BrandRequest(this.repository, etag, path, data, tag));
    }


    }
