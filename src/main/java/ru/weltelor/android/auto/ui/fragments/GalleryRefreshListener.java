/*
 * Gallery refresh callback that asks the owning FeedbackFragment's media provider to refresh;
 * while the fragment has no media provider, the refresh request is simply dropped.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.support.annotation.NonNull;

import ru.weltelor.android.utils.library.view.gallery.GalleryListener;

final class GalleryRefreshListener implements GalleryListener {
    @NonNull
    final FeedbackFragment fragment;

    GalleryRefreshListener(@NonNull FeedbackFragment feedbackFragment) {
        this.fragment = feedbackFragment;
    }

    @Override
    public final void onRefresh() {
        if (this.fragment.mediaProvider != null) {
            this.fragment.mediaProvider.refresh();
        }
    }
}
