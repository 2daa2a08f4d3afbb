/*
 * Sends both plain clicks on a page and taps on the zoomable photo to the same
 * PhotoPagerFragment.toggleSystemUi call, so either gesture has the same effect.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.view.View;

final class PhotoTapListener implements View.OnClickListener, uk.co.senab.photoview.OnViewTapListener {
    final PhotoPagerFragment fragment;
    PhotoTapListener(PhotoPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        PhotoPagerFragment.toggleSystemUi(fragment);
    }

    @Override
    public final void onViewTap() {
        PhotoPagerFragment.toggleSystemUi(fragment);
    }
}
