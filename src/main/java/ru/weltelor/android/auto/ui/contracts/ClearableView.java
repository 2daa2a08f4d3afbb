/*
 * Single-method contract for a view whose displayed content can be cleared.
 */
package ru.weltelor.android.auto.ui.contracts;

public interface ClearableView {
    void clearContent();
}
