package ru.weltelor.android.auto.ui.fragments;

import android.os.Bundle;

/**
 * A fragment shown as the main content of an activity: it may consume the back press and may be
 * reused with new arguments.
 */
public abstract class ContentFragment extends BaseFragment {

    public boolean handleBackPressed() {
        return false;
    }

    public void updateArguments(Bundle args) {
        setArguments(args);
    }
}
