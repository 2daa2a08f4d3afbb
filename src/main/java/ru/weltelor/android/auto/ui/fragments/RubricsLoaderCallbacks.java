/*
 * Creates a RubricsLoader and routes its RequestResult to the rubrics fragment. A timestamp of 0
 * counts as success, and the data is stored in rub and shown. Any other timestamp gets a failure
 * message with a retry button and goes to errorHandler.showEmptyError. A null result, or any
 * result once rub is set, changes nothing.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import ru.weltelor.android.auto.app.RequestResult;
import ru.weltelor.android.auto.model.objects.RubricList;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.loaders.RubricsLoader;

final class RubricsLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    final RubricsFragment fragment;

    RubricsLoaderCallbacks(RubricsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        RequestResult rr = (RequestResult) data;
        // With rub already set, a redelivered result leaves the displayed list as it is.
        if (fragment.rub == null && rr != null) {
            if (rr.timestamp == 0) {
                fragment.rub = (RubricList) rr.data;
                fragment.showRubric((RubricList) rr.data);
            } else {
                String msg = fragment.getString(R.string.rubrics_load_failed);
                fragment.emptyView.showMessage(msg, fragment.errorButtonText, fragment.retryListener);
                fragment.errorHandler.showEmptyError(rr.timestamp, fragment.emptyView, msg);
            }
        }
    }

    @Override
    public final void onLoaderReset(Loader loader) {}

    @Override
    public final Loader onCreateLoader(int id, Bundle args) {
        return new RubricsLoader(fragment.getActivity());
    }
}
