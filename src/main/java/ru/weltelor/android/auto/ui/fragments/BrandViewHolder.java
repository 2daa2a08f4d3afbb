/*
 * Holds the label TextView of one brand row; BrandAdapter stores it as the row's tag.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.widget.TextView;

final class BrandViewHolder {
    TextView brandText;
    final BrandAdapter adapter;

    BrandViewHolder(BrandAdapter adapter) {
        this.adapter = adapter;
    }
}
