package ru.weltelor.android.auto.ui.fragments;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
    final FavRubricsFragment fragment;

    ReloadClickListener(final FavRubricsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        // Button of the login-required message; it starts login.
        fragment.authController.login();
    }
}
