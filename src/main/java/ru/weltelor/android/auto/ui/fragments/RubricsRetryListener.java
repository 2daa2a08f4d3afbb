/*
 * Retry button handler: forces loadRubrics to restart the rubrics loader rather than reuse its
 * previous result.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.view.View;

final class RubricsRetryListener implements View.OnClickListener {
    final RubricsFragment fragment;

    RubricsRetryListener(RubricsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.loadRubrics(true);
    }
}
