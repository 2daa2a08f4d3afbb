/*
 * Click listener that keeps its ActionButtonField and forwards every button click to that field's
 * onButtonClicked.
 */
package ru.weltelor.android.auto.ui.field;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener
{
    final ActionButtonField owner;

    public ActionClickListener(final ActionButtonField owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View v)
    {
        this.owner.onButtonClicked();
    }
}
