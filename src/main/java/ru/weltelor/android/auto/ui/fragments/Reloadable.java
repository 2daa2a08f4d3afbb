/*
 * Single-method contract for components whose content can be reloaded on request.
 */
package ru.weltelor.android.auto.ui.fragments;

public abstract interface Reloadable {
    public abstract void reload();
}
