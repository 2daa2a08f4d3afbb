/*
 * Caches the title and checkbox views of one model row, so ModelAdapter.getView can rebind a
 * recycled row without looking them up again.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.widget.CheckBox;
import android.widget.TextView;

final class ModelViewHolder
{
    final ModelAdapter adapter;
    CheckBox checkBox;
    TextView title;
    
    private ModelViewHolder(ModelAdapter modelAdapter) {
        this.adapter = modelAdapter;
    }
    
    ModelViewHolder(final ModelAdapter modelAdapter, final byte b) {
        this(modelAdapter);
    }
}
