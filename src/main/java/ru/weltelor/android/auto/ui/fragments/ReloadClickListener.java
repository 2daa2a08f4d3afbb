/*
 * Button handler shared by FavRubricsFragment and ModelsFragment. Each constructor sets one field
 * and leaves the other null.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
    final FavRubricsFragment fragment;
    final ModelsFragment modelsFragment;

    ReloadClickListener(final FavRubricsFragment fragment) {
        this.fragment = fragment;
        this.modelsFragment = null;
    }

    ReloadClickListener(ModelsFragment modelsFragment) {
        this.fragment = null;
        this.modelsFragment = modelsFragment;
    }

    @Override
    public void onClick(final View v) {
        // ModelsFragment is checked first and gets a forced reload. Otherwise hideLoading is
        // called on the fragment's authController.
        if (modelsFragment != null) {
            modelsFragment.loadData(true);
            return;
        }
        fragment.authController.hideLoading();
    }
}
