/*
 * Contract for a filter control: its listener, displayed count, reset and enabled state.
 */
package ru.weltelor.android.auto.ui.contracts;

public interface FilterView {
    void setFilterListener(FilterListener listener);

    void setFilterCount(int count);

    void resetFilter();

    void setFilterEnabled(boolean enabled);
}
