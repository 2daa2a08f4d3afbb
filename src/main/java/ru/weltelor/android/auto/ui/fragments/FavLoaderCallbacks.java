/*
 * Connects FavRubricsFragment to a MyStatLoader for favourite stats. A result with timestamp 0 is
 * stored in the fragment and pushed to the adapter. Any other timestamp goes to setDuration as an
 * error code.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import ru.weltelor.android.auto.app.RequestResult;
import ru.weltelor.android.auto.model.objects.MyStatus;
import ru.weltelor.android.auto.ui.loaders.MyStatLoader;

final class FavLoaderCallbacks implements LoaderManager.LoaderCallbacks<RequestResult<MyStatus>> {

    final FavRubricsFragment fragment;

    FavLoaderCallbacks(final FavRubricsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Loader<RequestResult<MyStatus>> onCreateLoader(final int id, final Bundle args) {
        return new MyStatLoader(fragment.getActivity());
    }

    @Override
    public void onLoadFinished(final Loader<RequestResult<MyStatus>> loader, final RequestResult<MyStatus> result) {
        // Null results are ignored. A result whose data is the very same object already held is
        // also skipped, and then the spinner is left as it is.
        if (result != null && (fragment.stat == null || fragment.stat != result.data)) {
            // A timestamp of 0 marks success here, and any other value is passed on as the error
            // code.
            if (result.timestamp == 0) {
                fragment.stat = result.data;
                FavRubricsFragment.access$1100(fragment);
                // Pull-to-refresh stays enabled only when the filtered stats produced at least one
                // row.
                fragment.refreshLayout.setEnabled(fragment.hasItems());
            } else {
                fragment.setDuration(result.timestamp);
            }
            // Stops the spinner after both success and failure.
            fragment.refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoaderReset(final Loader<RequestResult<MyStatus>> loader) {

    }
}
