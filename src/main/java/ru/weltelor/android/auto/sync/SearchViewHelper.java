/*
 * Trims the left spacing inside a search view by clearing the left padding of its text field and
 * the left margin of its edit frame; either view is skipped when it cannot be found.
 */
package ru.weltelor.android.auto.sync;

import android.view.View;
import android.view.ViewGroup;

import ru.weltelor.android.auto.r59.R;

public final class SearchViewHelper {
    // Removes the left inset of the search text field.
    public static void tuneSearchView(View searchView) {
        View search_src_text = searchView.findViewById(R.id.search_src_text);
        if (search_src_text != null) {
            int paddingLeftHack = 0;
            search_src_text.setPadding(paddingLeftHack, search_src_text.getPaddingTop(), search_src_text.getPaddingRight(), search_src_text.getPaddingBottom());
        }
        View search_edit_frame = searchView.findViewById(R.id.search_edit_frame);
        if (search_edit_frame != null) {
            // The layout params are cast to MarginLayoutParams, so a parent using a plain
            // LayoutParams throws ClassCastException. The field is changed in place and takes
            // effect on the next layout pass.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) search_edit_frame.getLayoutParams();
            layoutParams.leftMargin = 0;
        }
    }
}
