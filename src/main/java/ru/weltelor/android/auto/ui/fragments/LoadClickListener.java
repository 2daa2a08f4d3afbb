/*
 * Retry button for MyRubricsFragment's error messages: with no profile yet it restarts profile
 * loading, otherwise it restarts only the statistics loader.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.view.View;

final class LoadClickListener implements View.OnClickListener {
    final MyRubricsFragment fragment;

    LoadClickListener(MyRubricsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.profile == null) {
            MyRubricsFragment.reloadProfile(fragment);
        } else {
            MyRubricsFragment.loadStatus(fragment, true);
        }
    }
}
