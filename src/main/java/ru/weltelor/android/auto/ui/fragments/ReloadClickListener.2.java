package ru.weltelor.android.auto.ui.fragments;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * Retry button of the offline stub. It restarts the loader rather than reusing an old result.
 */
final class ReloadClickListener implements View.OnClickListener {
    @NonNull
    final ModelsFragment fragment;

    ReloadClickListener(@NonNull ModelsFragment modelsFragment) {
        this.fragment = modelsFragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.loadData(true);
    }
}
