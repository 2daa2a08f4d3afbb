/*
 * Empties the fragment's chosen models and redraws the list, so checkboxes and backgrounds go back
 * to their unchecked state.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.view.View;

final class ClearSelectionListener implements View.OnClickListener
{
    final ModelsFragment fragment;
    
    @Override
    public final void onClick(View view) {
        this.fragment.chosen.clear();
        // The adapter's list is not rebuilt, so models that were chosen keep their leading
        // positions until the next applyFilter.
        this.fragment.adapter.notifyDataSetChanged();
    }
    
    private ClearSelectionListener(ModelsFragment modelsFragment) {
        this.fragment = modelsFragment;
    }
    
    ClearSelectionListener(final ModelsFragment modelsFragment, final byte b) {
        this(modelsFragment);
    }
}
