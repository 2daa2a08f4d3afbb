/*
 * Dialog-styled activity that hosts a BrandFragment and returns the picked brand to its caller.
 * createIntent stores rubric, subrubric and the important flag as extras, and
 * createContentFragment reads them back under the same keys. onBrandSelected writes the result
 * that callers decode with parseBrandResult.
 */
package ru.weltelor.android.auto.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;

import ru.weltelor.android.auto.model.objects.Brand;
import ru.weltelor.android.auto.ui.fragments.BrandFragment;
import ru.weltelor.android.auto.ui.fragments.BrandSelectListener;

public class BrandActivity extends BaseDialogActivity implements BrandSelectListener {

    public static Intent createIntent(@NonNull final Context context,
                                      @Nullable final String rubric,
                                      @Nullable final String subrubric,
                                      final boolean important,
                                      final int backgroundColor,
                                      final int cornerRadius,
                                      final boolean useAnimation) {
        final Intent intent = new Intent(context, BrandActivity.class);
        final Bundle args = createDialogBundle(backgroundColor, cornerRadius, useAnimation);
        args.putString("BrandActivity.rubric", rubric);
        args.putString("BrandActivity.subrubric", subrubric);
        args.putBoolean("BrandActivity.important", important);
        intent.putExtras(args);
        return intent;
    }

    /**
     * Returns null when there is no intent or no BrandId extra, which is also what a selection of
     * no brand produces; otherwise pairs the id with the label.
     */
    public static Pair<String, String> parseBrandResult(@Nullable final Intent data) {
        return (data != null) && data.hasExtra("BrandId")
                ? new Pair<>(data.getStringExtra("BrandId"), data.getStringExtra("BrandValue")) : null;
    }

    @Override
    protected final Fragment createContentFragment() {
        // Missing extras give null strings and false for important.
        return BrandFragment.newInstance(getIntent().getStringExtra("BrandActivity.rubric"),
                getIntent().getStringExtra("BrandActivity.subrubric"),
                getIntent().getBooleanExtra("BrandActivity.important", false));
    }

    @Override
    public final void onBrandSelected(@Nullable final Brand selectedBrand) {
        final Intent data = new Intent();
        // A null brand still finishes with RESULT_OK but with no extras, so parseBrandResult
        // yields null rather than a pair.
        if (selectedBrand != null) {
            data.putExtra("BrandId", selectedBrand.key);
            data.putExtra("BrandValue", selectedBrand.label);
        }
        setResult(Activity.RESULT_OK, data);
        supportFinishAfterTransition();
    }
}
