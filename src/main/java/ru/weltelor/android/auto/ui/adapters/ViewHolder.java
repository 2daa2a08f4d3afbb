/*
 * Caches a row's title and count views; header rows leave count null.
 */
package ru.weltelor.android.auto.ui.adapters;

import android.widget.TextView;

final class ViewHolder {
    public TextView title;
    public TextView count;
}
