/*
 * Picks the background for one row of MyAdsAdapter's list from that adapter's state. A checked
 * item wins, then the highlighted row in tablet mode, and otherwise the adapter's default selector
 * resource is used.
 */
package ru.weltelor.android.auto.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.views.MyAdvShortView;

public final class AdvShortHolder extends RecyclerView.ViewHolder {
	
	final MyAdsAdapter adapter;
	public MyAdvShortView view;
	
	public AdvShortHolder(MyAdsAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
		// The item view itself is the row, so the cast requires the inflated root to be a
		// MyAdvShortView.
		view = (MyAdvShortView) itemView;
	}
	
	public final void updateBackground(final int position){
    	int bgRes = 0;
    	if(adapter.isSelected(position)){
    		bgRes = R.drawable.item_checked;
    	} else if(adapter.tabletMode && adapter.selectedPosition == position){
    		bgRes = R.drawable.tablet_item_selected;
    	} else {
    		bgRes = adapter.selectorRes;
    	}
    	view.setBackgroundResource(bgRes);
    }
}
