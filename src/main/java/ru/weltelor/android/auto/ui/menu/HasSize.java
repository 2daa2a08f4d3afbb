/*
 * Contract for objects that can report whether a size is set.
 */
package ru.weltelor.android.auto.ui.menu;

public interface HasSize {

    boolean hasSize();
}
