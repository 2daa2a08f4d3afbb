/*
 * Single-method contract for a view that reloads its content on request.
 */
package ru.weltelor.android.auto.ui.contracts;

public interface RefreshView {
    void refresh();
}
