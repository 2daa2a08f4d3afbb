/*
 * Contract for a view that switches a loading indicator on and off.
 */
package ru.weltelor.android.auto.ui.contracts;

public interface RefreshableView {
    void showLoading();

    void hideLoading();
}
