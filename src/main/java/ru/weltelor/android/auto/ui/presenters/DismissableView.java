/*
 * Contract for a view that can also be dismissed, on top of the shared View2 calls.
 */
package ru.weltelor.android.auto.ui.presenters;

public interface DismissableView extends View2 {
    void dismiss();
}
