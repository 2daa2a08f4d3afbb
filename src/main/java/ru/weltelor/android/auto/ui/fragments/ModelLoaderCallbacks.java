/*
 * Loads brands for a ModelsFragment through a BrandsLoader built from the fragment's rubric and
 * subrubric. On completion it either shows an error with a retry button in the empty view or
 * passes the brand items to loadModels. Results are ignored once the fragment already holds
 * models.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.util.Pair;

import ru.weltelor.android.auto.model.objects.Brands;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.loaders.BrandsLoader;

final class ModelLoaderCallbacks implements LoaderManager.LoaderCallbacks 
{
    final ModelsFragment fragment;
    
    @Override
    public final void onLoadFinished(Loader loader, Object obj) {
        Pair pair = (Pair) obj;
        if (this.fragment.models == null && pair != null) {
            // A nonzero first value with a null second value is treated as a failure; any other
            // pair is read as loaded Brands.
            if (((Long) pair.first).longValue() != 0 && pair.second == null) {
                ModelsFragment modelsFragment = this.fragment;
                ((Long) pair.first).longValue();
                // The error button is wired to the fragment's acceptListener.
                modelsFragment.emptyView.showError(modelsFragment.getString(R.string.fc_load_brands_failed), modelsFragment.getString(R.string.error_button), modelsFragment.acceptListener);
            } else {
                this.fragment.loadModels(((Brands) pair.second).items);
            }
        }
    }
    
    @Override
    public final Loader onCreateLoader(int i, Bundle bundle) {
        return new BrandsLoader(this.fragment.getActivity(), this.fragment.rubric, this.fragment.subrubric, "ModelFragment");
    }
    
    @Override
    public final void onLoaderReset(Loader loader) {
    }
    
    private ModelLoaderCallbacks(ModelsFragment modelsFragment) {
        this.fragment = modelsFragment;
    }
    
    ModelLoaderCallbacks(final ModelsFragment modelsFragment, final byte b) {
        this(modelsFragment);
    }
}
