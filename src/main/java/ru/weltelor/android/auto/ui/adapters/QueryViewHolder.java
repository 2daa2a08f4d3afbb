/*
 * Caches a query row's child views in the row's tag, so getView skips repeated lookups.
 */
package ru.weltelor.android.auto.ui.adapters;

import android.widget.ProgressBar;
import android.widget.TextView;

final class QueryViewHolder {
	
	public TextView nameView;
	public TextView textView;
	
	public TextView counterView;
	
	public ProgressBar progressView;
}
