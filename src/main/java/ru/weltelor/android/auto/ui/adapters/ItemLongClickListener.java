/*
 * Consumes long clicks on result rows only when longClickBlocked is false; otherwise it returns
 * false and leaves them to the view's default handling.
 */
package ru.weltelor.android.auto.ui.adapters;

import android.view.View;

final class ItemLongClickListener implements View.OnLongClickListener {
	
	final SearchListAdapter adapter;
	
	ItemLongClickListener(SearchListAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public final boolean onLongClick(View v) {
		return adapter.longClickBlocked ? false : true;
	}
}
