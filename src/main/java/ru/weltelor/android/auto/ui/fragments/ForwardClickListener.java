/*
 * Click handler for the button on MyRubricsFragment's banned message; it passes the click on to
 * the fragment's RulesLinkListener.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.view.View;

final class ForwardClickListener implements View.OnClickListener {
    final MyRubricsFragment fragment;

    ForwardClickListener(MyRubricsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.rulesLinkListener.onClick(v);
    }
}
