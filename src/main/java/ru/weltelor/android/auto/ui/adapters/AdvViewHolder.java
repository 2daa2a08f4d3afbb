/*
 * Holds one search-result row of SearchListAdapter and draws its selection background and optional
 * favourite note from the adapter's selection state. onBindViewHolder calls updateSelection, then
 * either bindNote or hideNote.
 */
package ru.weltelor.android.auto.ui.adapters;

import android.view.View;

import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.views.AdvertisementShortView;
import ru.weltelor.android.auto.ui.views.NoteView;

public final class AdvViewHolder extends BaseViewHolder {
	
	View itemView;
	public AdvertisementShortView advView;
	NoteView noteView;
	
	public AdvViewHolder(SearchListAdapter adapter, View itemView) {
		super(adapter, itemView);
		this.itemView = itemView;
		advView = (AdvertisementShortView) this.itemView.findViewById(R.id.item);
		noteView = (NoteView)this.itemView.findViewById(R.id.note);
	}
	
	public final void updateSelection(int position){
		int drawable = 0;
		if(adapter.selectionEnabled && adapter.selectedPosition == position){
			drawable = R.drawable.tablet_item_selected;
		} else {
			drawable = adapter.selectorDrawable;
		}
		itemView.setBackgroundResource(drawable);
	}
	
	public final void bindNote(String remark, int position){
		int remarkBackgroundResId = R.drawable.ui_right_divider_note;
		// The divider variant is used only for unselected rows while selection is enabled. With
		// selection off, or on the highlighted row, the note gets the background without a
		// divider.
		if(!adapter.selectionEnabled || position == adapter.selectedPosition){
			remarkBackgroundResId = R.drawable.ui_non_divider_note;
		} 
		noteView.setBackgroundResource(remarkBackgroundResId);
		// A remark made only of whitespace counts as empty and hides the note.
		if(remark != null && remark.trim().length() > 0){
			noteView.setVisibility(View.VISIBLE);
			noteView.setText(remark);
		} else {
			hideNote();
		}
	}
	
	public final void hideNote(){
		noteView.setVisibility(View.GONE);
		noteView.setText("");
	}
}
