package ru.weltelor.android.auto.app.tasks.brands;

import ru.weltelor.android.auto.model.objects.Brands;

/**
 * Receives the outcome of a {@link BrandsLoadTask}.
 */
public interface BrandsLoadListener {
    void onTimestampLoaded(String etag, String path, long expires, String tag);

    void onBrandsLoaded(String etag, String path, Brands data, String tag);
}
