package ru.weltelor.android.utils.library.view;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * Theme list divider between the rows of a vertical RecyclerView.
 */
public class ListDivider extends DividerItemDecoration {
    public ListDivider(Context context) {
        super(context, VERTICAL);
    }
}
