package ru.weltelor.android.auto.ui.fragments;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    final SearchFormFragment fragment;

    ActionClickListener(SearchFormFragment paramSearchFormFragmentController) {
        this.fragment = paramSearchFormFragmentController;
    }

    @Override
    public final void onClick(View paramView) {
        // Hands the current form to the controller for submission.
        this.fragment.controller.submit();
    }
}
