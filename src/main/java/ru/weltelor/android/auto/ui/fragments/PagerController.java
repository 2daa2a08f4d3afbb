/*
 * Lets form pages ask their parent to refresh the form.
 */
package ru.weltelor.android.auto.ui.fragments;

public interface PagerController {

    void refreshForm();
}
