/*
 * Empty interface with no methods; implementing it only tags a type.
 */
package ru.weltelor.android.auto.ui.contracts;

public interface MarkerView {
}
