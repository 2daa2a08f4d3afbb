package ru.weltelor.android.auto.ui.fragments;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    final FavoriteAdsFragment fragment;

    DismissClickListener(final FavoriteAdsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // The remove action is no longer pending once the dialog is cancelled.
        FavoriteAdsFragment.clearActionPending(fragment);
        dialog.dismiss();
    }
}
