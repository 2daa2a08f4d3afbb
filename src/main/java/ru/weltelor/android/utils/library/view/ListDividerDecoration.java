/*
 * Forwards the context unchanged to ListDivider, so rows get the identical vertical divider.
 */
package ru.weltelor.android.utils.library.view;

import android.content.Context;

/**
 * Same divider as ListDivider.
 */
public class ListDividerDecoration extends ListDivider {
    public ListDividerDecoration(Context context) {
        super(context);
    }
}
