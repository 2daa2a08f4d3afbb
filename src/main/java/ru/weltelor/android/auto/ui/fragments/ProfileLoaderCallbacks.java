/*
 * Receives loader 1's profile result for MyRubricsFragment and moves on to the next step: a banned
 * profile gets the banned message, any other profile starts the statistics load, and a failure
 * goes to setDuration.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import ru.weltelor.android.auto.app.RequestResult;
import ru.weltelor.android.auto.model.objects.ProfileData;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.loaders.MyProfileLoader;

final class ProfileLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    final MyRubricsFragment fragment;

    private ProfileLoaderCallbacks(MyRubricsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The byte argument is ignored.
     */
    ProfileLoaderCallbacks(MyRubricsFragment fragment, byte ignored) {
        this(fragment);
    }

    @Override
    public final Loader onCreateLoader(int id, Bundle args) {
        return new MyProfileLoader(fragment.getActivity());
    }

    @Override
    public final void onLoadFinished(Loader loader, Object object) {
        RequestResult data = (RequestResult) object;
        // Only the first usable result is taken; once profile is set, later deliveries from loader
        // 1 are ignored.
        if (fragment.profile == null && data != null) {
            // A timestamp of 0 marks success here; any other value is treated as a failure and
            // passed on as the duration.
            if (data.timestamp == 0L) {
                fragment.profile = (ProfileData) data.data;
                if (fragment.profile.banned) {
                    fragment.emptyView.showMessage(fragment.getString(R.string.my_list_banned_text), fragment.getString(R.string.my_list_banned_button_text), fragment.bannedButtonListener);
                } else {
                    // false reuses an existing statistics loader if one is running.
                    MyRubricsFragment.loadStatus(fragment, false);
                }
            } else {
                fragment.setDuration(data.timestamp);
            }
        }
    }

    @Override
    public final void onLoaderReset(Loader loader) {
    }
}
