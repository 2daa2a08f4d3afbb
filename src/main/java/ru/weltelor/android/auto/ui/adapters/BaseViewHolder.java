/*
 * Common base of SearchListAdapter's holders, keeping the owning adapter so subclasses can read
 * its selection and footer fields.
 */
package ru.weltelor.android.auto.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
	
	final SearchListAdapter adapter;
	
	public BaseViewHolder(SearchListAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
	}
}
