package ru.weltelor.android.auto.app.tasks.brands;

import ru.weltelor.android.auto.api.auto.BrandsApi;

/**
 * What a {@link BrandsLoadTask} loads, through which api, and whom it tells.
 */
public final class BrandsLoadParams {
    final BrandsApi api;
    final BrandsLoadListener listener;
    final String rubric;
    final String subrubric;
    final String tag;

    public BrandsLoadParams(BrandsApi api, BrandsLoadListener listener, String rubric, String subrubric, String tag) {
        this.api = api;
        this.listener = listener;
        this.rubric = rubric;
        this.subrubric = subrubric;
        this.tag = tag;
    }
}
