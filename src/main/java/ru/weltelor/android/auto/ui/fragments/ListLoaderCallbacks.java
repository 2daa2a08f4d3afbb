/*
 * Loader callbacks that create a FavoritesLoader and show its list in the SavedQueriesFragment
 * only while the fragment's loading flag is still unset.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import java.util.ArrayList;
import java.util.List;

import ru.weltelor.android.auto.ui.loaders.FavoritesLoader;

final class ListLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    final SavedQueriesFragment fragment;

    ListLoaderCallbacks(SavedQueriesFragment paramSavedQueriesFragment) {
        this.fragment = paramSavedQueriesFragment;
    }

    @Override
    public final void onLoadFinished(Loader paramLoader, Object paramD) {
        List localFavoritesController = (List) paramD;
        if (!fragment.loading) {
            fragment.loading = true;
            // The list is copied into a new ArrayList, so the fragment holds its own list rather
            // than the loader's.
            fragment.showQueries(new ArrayList(localFavoritesController));
        }
    }

    @Override
    public final Loader onCreateLoader(int paramInt, Bundle paramBundle) {
        return new FavoritesLoader(fragment.getActivity());
    }

    @Override
    public final void onLoaderReset(Loader paramLoader) {
    }
}
