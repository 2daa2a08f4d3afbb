/*
 * Wraps the list's trailing footer row; the constructor's cast requires the inflated root to be a
 * LoadingStateFooter.
 */
package ru.weltelor.android.auto.ui.adapters;

import android.view.View;

import ru.weltelor.android.auto.ui.views.LoadingStateFooter;

public final class FooterViewHolder extends BaseViewHolder {
	
	LoadingStateFooter footerView;
	
	public FooterViewHolder(SearchListAdapter adapter, View itemView) {
		super(adapter, itemView);
		footerView = (LoadingStateFooter) itemView;
	}
}
