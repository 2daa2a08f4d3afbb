/*
 * Click handler for the models screen's accept button; it calls ModelsFragment.notifySelection,
 * which reports the current chosen list or single model to the fragment's listener.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.support.annotation.NonNull;
import android.view.View;

final class AcceptClickListener implements View.OnClickListener {
    @NonNull
    final ModelsFragment fragment;

    AcceptClickListener(@NonNull ModelsFragment modelsFragment) {
        this.fragment = modelsFragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.notifySelection();
    }
}
