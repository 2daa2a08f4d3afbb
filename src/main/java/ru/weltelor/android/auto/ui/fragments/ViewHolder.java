/*
 * Per-row cache of the name and detail TextViews, stored as the row view's tag.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.widget.TextView;

final class ViewHolder {
    final AddressAdapter adapter;
    TextView mainText;
    TextView addText;

    ViewHolder(AddressAdapter owner) {
        adapter = owner;
    }
}
