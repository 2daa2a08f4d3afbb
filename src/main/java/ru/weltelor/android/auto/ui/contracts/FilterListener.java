/*
 * Callback fired when the filter settings change; it carries no payload.
 */
package ru.weltelor.android.auto.ui.contracts;

public interface FilterListener {
    void onFilterChanged();
}
