/*
 * Implemented by the host activity to learn that the user pressed Next in ChangesFragment.
 */
package ru.weltelor.android.auto.ui.fragments;

public interface ChangesListener {
    void onNextClicked();
}
