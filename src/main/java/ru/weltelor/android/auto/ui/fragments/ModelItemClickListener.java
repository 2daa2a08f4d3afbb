/*
 * Handles taps on model rows. In multi-select mode a tap toggles the model in the fragment's
 * chosen list and redraws the list. Otherwise the tapped model is appended to chosen and the
 * fragment is told through notifySelection.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.view.View;
import android.widget.AdapterView;

import ru.weltelor.android.auto.model.objects.NamedValue;

final class ModelItemClickListener implements AdapterView.OnItemClickListener
{
    final ModelsFragment fragment;
    
    @Override
    public final void onItemClick(final AdapterView adapterView, final View view, final int n, final long n2) {
        if (this.fragment.isMultiSelect()) {
            final NamedValue model = this.fragment.adapter.getModel(n);
            if (this.fragment.chosen.contains(model)) {
                this.fragment.chosen.remove(model);
                // A deselected model that does not match the fragment's query is dropped from the
                // displayed list at once, because the filter would not have included it. Example:
                // with query "cor", deselecting "Camry" removes it from the list.
                if (!model.label.toLowerCase().contains(this.fragment.query.toLowerCase())) {
                    this.fragment.adapter.models.remove(model);
                }
            }
            else {
                this.fragment.chosen.add(model);
            }
            this.fragment.adapter.notifyDataSetChanged();
        }
        else {
            this.fragment.chosen.add(this.fragment.adapter.getModel(n));
            this.fragment.notifySelection();
        }
    }
    
    private ModelItemClickListener(ModelsFragment modelsFragment) {
        this.fragment = modelsFragment;
    }
    
    ModelItemClickListener(final ModelsFragment modelsFragment, final byte b) {
        this(modelsFragment);
    }
}
