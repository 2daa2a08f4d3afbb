package ru.weltelor.android.auto.ui.fragments;

import android.view.View;

/**
 * Footer click of the MyListFragment list: loads the next page. The byte constructor argument is
 * unused.
 */
final class ActionClickListener3 implements View.OnClickListener {
    final MyListFragment controller;

    private ActionClickListener3(MyListFragment controller) {
        this.controller = controller;
    }

    ActionClickListener3(MyListFragment controller, byte ignored) {
        this(controller);
    }

    @Override
    public final void onClick(View v) {
        MyListFragment.loadNextPage(controller);
    }
}
