package ru.weltelor.android.auto.ui.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import java.util.ArrayList;
import java.util.List;

import ru.weltelor.android.auto.model.objects.TempQuery;
import ru.weltelor.android.auto.ui.loaders.RecentLoader;

/**
 * Loader callbacks that fill LastQueriesFragment from RecentLoader.
 */
final class QueriesLoaderCallbacks implements LoaderManager.LoaderCallbacks<List<TempQuery>> {
    @NonNull
    final LastQueriesFragment fragment;

    QueriesLoaderCallbacks(@NonNull LastQueriesFragment lastQueriesFragment) {
        this.fragment = lastQueriesFragment;
    }

    @Override
    public final Loader<List<TempQuery>> onCreateLoader(final int id, final Bundle args) {
        return new RecentLoader(this.fragment.getActivity());
    }

    @Override
    public final void onLoadFinished(Loader<List<TempQuery>> loader, List<TempQuery> data) {
        // Only a result that arrives while items is null is applied. Later deliveries are ignored
        // until refresh clears items. The data is copied into a list the fragment owns.
        if (this.fragment.items == null) {
            //только первый раз
            this.fragment.items = new ArrayList<>();
            for (TempQuery item : data) {
                this.fragment.items.add(item);
            }

            this.fragment.showEmptyView();
        }
    }

    @Override
    public final void onLoaderReset(Loader<List<TempQuery>> loader) {

    }
}
