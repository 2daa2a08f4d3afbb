/*
 * Contract with one method, showProgress2, through which a view shows progress.
 */
package ru.weltelor.android.auto.ui.contracts;

public interface ProgressView {
    void showProgress2();
}
