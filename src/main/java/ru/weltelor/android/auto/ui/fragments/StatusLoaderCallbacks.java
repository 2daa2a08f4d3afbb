/*
 * Receives loader 2's statistics result for MyRubricsFragment, shows either the statistics or the
 * error, and stops the refresh spinner for every result it handles.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import ru.weltelor.android.auto.app.RequestResult;
import ru.weltelor.android.auto.model.objects.MyStatus;
import ru.weltelor.android.auto.ui.loaders.MyStatLoader;

final class StatusLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    final MyRubricsFragment fragment;

    private StatusLoaderCallbacks(MyRubricsFragment fragment) {
        this.fragment = fragment;
    }

    StatusLoaderCallbacks(MyRubricsFragment fragment, byte ignored) {
        this(fragment);
    }

    @Override
    public final Loader onCreateLoader(int id, Bundle args) {
        return new MyStatLoader(fragment.getActivity());
    }

    @Override
    public final void onLoadFinished(Loader loader, Object object) {
        RequestResult data = (RequestResult) object;
        // Skips null results and the object already held, compared by identity, so a result
        // delivered again is not drawn again.
        if (data != null && (fragment.status == null || fragment.status != data.data)) {
            // 0 marks success; any other value goes to setDuration as a failure.
            if (data.timestamp == 0L) {
                fragment.status = (MyStatus) data.data;
                MyRubricsFragment.showStatus(fragment);
                // Pull-to-refresh is allowed only when there is at least one row.
                fragment.refreshLayout.setEnabled(fragment.hasItems());
            } else {
                fragment.setDuration(data.timestamp);
            }
            fragment.refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public final void onLoaderReset(Loader loader) {
    }
}
