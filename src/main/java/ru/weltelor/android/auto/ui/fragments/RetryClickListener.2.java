package ru.weltelor.android.auto.ui.fragments;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * Retry button. It restores the progress stub and starts a new load task.
 */
final class RetryClickListener implements View.OnClickListener {
    @NonNull
    final LoadingFragment fragment;

    RetryClickListener(@NonNull LoadingFragment loadingFragment) {
        this.fragment = loadingFragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.emptyView.b("");
        this.fragment.startLoad();
    }
}
