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

    /** Takes new arguments while added; they replace the old ones, so recreation sees them. */
    public void updateArguments(Bundle args) {
        Bundle current = getArguments();
        if (current != null && args != null) {
            current.clear();
            current.putAll(args);
        }
    }
}
