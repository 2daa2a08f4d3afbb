/*
 * Handles a tap on the terms remark by showing the terms through the presenter's view, or by
 * fetching them when none are stored. When offline with no stored terms, it reports no network
 * instead.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.text.TextUtils;
import android.view.View;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.ui.presenters.MccPresenter;

final class SendButtonClickListener implements View.OnClickListener {
    final FeedbackFragment fragment;

    SendButtonClickListener(FeedbackFragment feedbackFragment) {
        this.fragment = feedbackFragment;
    }

    @Override
    public final void onClick(View view) {
        MccPresenter presenter = this.fragment.presenter;
        boolean alternateMode = this.fragment.twoPane;
        // Stored terms are shown at once through hideProgress, which in FeedbackFragment opens the
        // terms dialog.
        if (App.getMccPrefs().hasTerms()) {
            if (presenter.view != null) {
                presenter.view.hideProgress();
            }
        } else if (App.getNetworkRunner().checkOnline(false)) {
            if (presenter.view != null) {
                presenter.view.showEmptyState();
            }
            // Terms are requested only for an unauthorized user, with mode 2 in the two-pane
            // layout and 1 otherwise.
            if (!MccPresenter.isAuthorized()) {
                App.getMccController().loadTerms(alternateMode ? 2 : 1);
            }
        } else if (presenter.view == null) {
        } else {
            // Offline, a non-empty stored terms string is still shown; without one, the no-network
            // message appears. Nothing happens when the presenter has no view.
            if (!TextUtils.isEmpty(App.getMccPrefs().getTerms())) {
                presenter.view.hideProgress();
            } else {
                presenter.view.showNoNetwork();
            }
        }
    }
}
