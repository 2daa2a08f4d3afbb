/*
 * Receives a passport request's success, or the Throwable it failed with.
 */
package ru.weltelor.android.auto.ui.presenters;

public interface PassportView extends View2 {
    void showError(Throwable exception);

    void showSuccess();
}
