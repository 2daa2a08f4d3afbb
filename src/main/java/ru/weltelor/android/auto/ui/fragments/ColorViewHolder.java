/*
 * Caches one color row's name and swatch views, kept as the row's tag.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.widget.ImageView;
import android.widget.TextView;

final class ColorViewHolder {
    final ColorAdapter adapter;
    TextView nameView;
    ImageView colorView;

    ColorViewHolder(ColorAdapter adapter) {
        this.adapter = adapter;
    }
}
