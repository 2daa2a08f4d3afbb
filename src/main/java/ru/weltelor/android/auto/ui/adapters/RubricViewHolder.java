/*
 * Cached views of one rubric row; header rows leave countView unset.
 */
package ru.weltelor.android.auto.ui.adapters;

import android.widget.TextView;

final class RubricViewHolder {
	
	public TextView titleView;
	public TextView countView;
}
