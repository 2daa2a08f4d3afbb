/*
 * Creates the BrandsLoader for BrandFragment and passes the loaded brands to that fragment.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v4.util.Pair;

import java.util.ArrayList;

import ru.weltelor.android.auto.model.objects.Brand;
import ru.weltelor.android.auto.model.objects.Brands;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.loaders.BrandsLoader;

final class BrandsLoaderCallbacks implements android.support.v4.app.LoaderManager.LoaderCallbacks<Pair<Long, Brands>> {
    final BrandFragment fragment;

    BrandsLoaderCallbacks(BrandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoaderReset(Loader<Pair<Long, Brands>> loader) {
    }

    @Override
    public final void onLoadFinished(Loader<Pair<Long, Brands>> loader, Pair<Long, Brands> pair) {
        // Only the first useful delivery counts: once brands is set, later callbacks are ignored.
        // A non-zero first value with no data shows the load-failure text and a retry button;
        // otherwise the values of the brand map, in the map's iteration order, become the
        // fragment's list.
        if (fragment.brands == null && pair != null) {
            if (pair.first != 0 && pair.second == null) {
                fragment.emptyView.a(fragment.getString(R.string.fc_load_brands_failed), fragment.getString(R.string.error_button), fragment.retryListener);
            } else {
                ArrayList<Brand> brands = new ArrayList<>(pair.second.items.values());
                fragment.setBrands(brands);
            }
        }
    }

    @Override
    public final Loader<Pair<Long, Brands>> onCreateLoader(int id, Bundle args) {
        // The rubric and subrubric are read when the loader is created, so a forced restart uses
        // the values current at that time.
        return new BrandsLoader(fragment.getActivity(), fragment.rubric, fragment.subrubric, "BrandFragment");
    }
}
