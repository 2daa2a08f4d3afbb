/*
 * Click handler that only calls setSpecifyNotificationVisible(true) on the search result fragment;
 * no data is reloaded here.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.view.View;

final class ReloadClickListener5 implements View.OnClickListener {
    final SearchResultFragment fragment;
    ReloadClickListener5(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.setSpecifyNotificationVisible(true);
    }
}
