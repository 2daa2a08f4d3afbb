/*
 * Base view contract that every view interface here extends, with duration, empty-state and
 * no-network calls.
 */
package ru.weltelor.android.auto.ui.presenters;

public interface View2 {
    void setDuration(long duration);

    void showEmptyState();

    void showNoNetwork();
}
