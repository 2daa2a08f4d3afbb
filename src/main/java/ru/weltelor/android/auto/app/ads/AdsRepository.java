package ru.weltelor.android.auto.app.ads;

import ru.weltelor.android.auto.api.auto.AdsApi;

/**
 * Holds the ads API for the screens that read ads.
 */
public final class AdsRepository {
    public final AdsApi api;

    public AdsRepository(AdsApi api) {
        this.api = api;
    }
}
