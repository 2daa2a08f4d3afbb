package ru.weltelor.android.auto.ui.fragments;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    final FavoriteAdsFragment fragment;

    DismissClickListener(final FavoriteAdsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Calls access$2300 on the fragment first, then closes the dialog.
        FavoriteAdsFragment.access$2300(fragment);
        dialog.dismiss();
    }
}
