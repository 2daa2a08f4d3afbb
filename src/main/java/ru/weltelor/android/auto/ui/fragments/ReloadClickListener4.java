package ru.weltelor.android.auto.ui.fragments;

import android.view.View;

/**
 * Not-logged-in button. It starts login through the host activity.
 */
final class ReloadClickListener4 implements View.OnClickListener {
    final MyRubricsFragment fragment;

    ReloadClickListener4(MyRubricsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.authController.hideLoading();
    }
}
