/*
 * Reacts to a click on an AboutFragment by choosing one of three branches on its presenter's view.
 * When App.getMccPrefs() reports a selection, the view is dismissed. When the network runner
 * reports online, an empty state is shown and a request is sent if NetworkPresenter is not
 * connected. Otherwise the view shows no-network or is dismissed, depending on the stored value.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.text.TextUtils;
import android.view.View;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.ui.presenters.NetworkPresenter;
import ru.weltelor.android.auto.ui.presenters.DismissableView;

final class ActionClickListener2 implements View.OnClickListener
{
    final AboutFragment fragment;
    
    @Override
    public final void onClick(View view) {
        final NetworkPresenter presenter = this.fragment.presenter;
        final boolean wide = this.fragment.twoPane;
        if (App.getMccPrefs().isSelected()) {
            if (presenter.view != null) {
                final DismissableView dismissableView = presenter.view;
                App.getMccPrefs().getValue();
                dismissableView.dismiss();
            }
        }
        else if (App.getNetworkRunner().checkOnline(false)) {
            // In this branch the view check guards only the empty state, so the request below
            // still runs when presenter.view is null.
            if (presenter.view != null) {
                presenter.view.showEmptyState();
            }
            if (!NetworkPresenter.isConnected()) {
                // The request argument is 2 when the fragment's twoPane flag is set and 1
                // otherwise.
                App.getMccController().request(wide ? 2 : 1);
            }
        }
        else if (presenter.view != null) {
            // TextUtils.isEmpty treats null and "" alike, so either one leads to the no-network
            // view and any other value dismisses.
            if (TextUtils.isEmpty((CharSequence)App.getMccPrefs().getValue())) {
                presenter.view.showNoNetwork();
            }
            else {
                presenter.view.dismiss();
            }
        }
    }
    
    ActionClickListener2(final AboutFragment fragment) {
        this.fragment = fragment;
    }
}
