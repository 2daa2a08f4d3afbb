/*
 * Callback through which the activity receives the tapped color key and item.
 */
package ru.weltelor.android.auto.ui.fragments;

import ru.weltelor.android.auto.model.objects.ColorItem;

public interface ColorSelectionListener {
    void onColorSelected(String key, ColorItem item);
}
