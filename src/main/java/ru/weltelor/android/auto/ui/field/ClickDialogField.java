/*
 * A pair field whose click hands its important flag to the controller's setLoading; no dialog is
 * created here.
 */
package ru.weltelor.android.auto.ui.field;

import android.content.Context;
import android.view.View;

public final class ClickDialogField extends PairField {
    public ClickDialogField(Context context) {
        super(context);
    }

    @Override
    public final void onClick(View view) {
        controller.setLoading(important);
    }
}
