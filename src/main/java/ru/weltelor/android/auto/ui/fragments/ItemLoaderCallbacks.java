/*
 * Loader callbacks that create a QueriesLoader and hand its RequestResult to the
 * SavedQueriesFragment. A non-zero timestamp in the result goes to fragment.setDuration and
 * returns without setting the flag; otherwise the FlaggedList items are shown and the loading flag
 * is set. The loading flag is shared with ListLoaderCallbacks, so once either class sets it, later
 * results are ignored.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import ru.weltelor.android.auto.app.RequestResult;
import ru.weltelor.android.auto.model.objects.FlaggedList;
import ru.weltelor.android.auto.ui.loaders.QueriesLoader;

final class ItemLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    final SavedQueriesFragment fragment;

    ItemLoaderCallbacks(SavedQueriesFragment paramSavedQueriesFragment) {
        this.fragment = paramSavedQueriesFragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onLoadFinished(Loader paramLoader, Object paramD) {
        RequestResult localRequestResult = (RequestResult) paramD;
        // A null result is skipped, and so is every result after the flag is set.
        if ((!this.fragment.loading) && (localRequestResult != null)) {
            if (localRequestResult.timestamp != 0L) {
                fragment.setDuration(localRequestResult.timestamp);
                return;
            }
            this.fragment.loading = true;

            FlaggedList localFavoritesController = (FlaggedList) localRequestResult.data;
            fragment.showQueries(localFavoritesController.items);
        }
    }

    @Override
    public final Loader onCreateLoader(int paramInt, Bundle paramBundle) {
        return new QueriesLoader(fragment.getActivity());
    }

    @Override
    public final void onLoaderReset(Loader paramLoader) {
    }
}
