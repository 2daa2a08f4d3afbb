/*
 * Login view contract: showError receives the failure, and showSuccess reports completion.
 */
package ru.weltelor.android.auto.ui.presenters;

public interface LoginView extends View2 {
    void showError(Throwable error);
    void showSuccess();
}
