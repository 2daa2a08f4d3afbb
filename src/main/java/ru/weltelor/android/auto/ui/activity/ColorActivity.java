/*
 * Dialog-styled activity that hosts a ColorPickerFragment and returns the chosen color id together
 * with its ColorItem. createIntent passes the rubric to the fragment through extras, and callers
 * unpack the result with parseColorResult.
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

import ru.weltelor.android.auto.model.objects.ColorItem;
import ru.weltelor.android.auto.ui.fragments.ColorPickerFragment;
import ru.weltelor.android.auto.ui.fragments.ColorSelectionListener;

public class ColorActivity extends BaseDialogActivity implements ColorSelectionListener {

    public static Intent createIntent(@NonNull final Context context,
                                      @Nullable final String rubric,
                                      final int backgroundColor,
                                      final int cornerRadius) {
        final Intent intent = new Intent(context, ColorActivity.class);
        final Bundle args = createDialogBundle(backgroundColor, cornerRadius);
        args.putString("ColorActivity.rubric", rubric);
        // Always stored as true here, so the false default in createContentFragment applies only
        // when the extra is absent.
        args.putBoolean("ColorActivity.important", true);
        intent.putExtras(args);
        return intent;
    }

    public static Pair<String, ColorItem> parseColorResult(@Nullable final Intent data) {
        // Null unless a ColorId extra exists; the ColorItem is read back as the parcelable written
        // by onColorSelected.
        return (data != null) && data.hasExtra("ColorId")
                ? new Pair<>(data.getStringExtra("ColorId"), (ColorItem) data.getParcelableExtra("ColorValue")) : null;
    }

    @Override
    protected final Fragment createContentFragment() {
        return ColorPickerFragment.newInstance(getIntent().getStringExtra("ColorActivity.rubric"),
                getIntent().getBooleanExtra("ColorActivity.important", false));
    }

    @Override
    public final void onColorSelected(@Nullable final String id, @Nullable final ColorItem selectedColor) {
        final Intent data = new Intent();
        // Both id and color must be non-null to be returned; otherwise the result is RESULT_OK
        // with no extras and parseColorResult gives null.
        if (id != null && selectedColor != null) {
            data.putExtra("ColorId", id);
            data.putExtra("ColorValue", selectedColor);
        }
        setResult(Activity.RESULT_OK, data);
        supportFinishAfterTransition();
    }
}
