package ru.weltelor.android.auto.ui.fragments;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    final SearchFormFragment fragment;

    RetryClickListener(SearchFormFragment paramSearchFormFragmentController) {
        this.fragment = paramSearchFormFragmentController;
    }

    @Override
    public final void onClick(View paramView) {
        // Retry runs the full reload with the same precedence as onResume.
        this.fragment.reload();
    }
}
