/*
 * Holds one search result row with its ad view and note view, and restyles the row from the owning
 * SearchAdapter's selection state each time it is bound.
 */
package ru.weltelor.android.auto.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.views.AdvertisementShortView;
import ru.weltelor.android.auto.ui.views.NoteView;

public final class SearchItemHolder extends RecyclerView.ViewHolder {
    final SearchAdapter owner;
    View itemView;
    public AdvertisementShortView adView;
    NoteView noteView;
    
    public SearchItemHolder(SearchAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;
        this.itemView = itemView;
        
        this.adView = (AdvertisementShortView) this.itemView.findViewById(R.id.item);
        this.noteView = (NoteView) this.itemView.findViewById(R.id.note);
    }

    public final void updateBackground(int position) {
    	
        final int balr;
        // Priority: a row the adapter reports as selected comes first, then the tablet's current
        // row, then the default selector, where 0 clears the background.
        if (owner.isSelected(position)) {
            balr = R.drawable.item_checked;
        } else if (owner.tabletMode && (owner.selectedPosition == position)) {
        	balr = R.drawable.tablet_item_selected;
        } else {
        	balr = owner.selectorRes;
        }
        
        itemView.setBackgroundResource(balr);
        
    }
    
    public final void bindNote(final String note, int position) {
        
    	// In tablet mode every row except the current one gets the right-divider note background;
    	// outside tablet mode all rows get the plain one.
    	int nis = owner.tabletMode && (position != owner.selectedPosition) ? R.drawable.ui_right_divider_note : R.drawable.ui_non_divider_note;
    	noteView.setBackgroundResource(nis);
        
        // Null, empty or whitespace-only notes hide the view and also clear any text left over
        // from the row's previous bind.
        if (note == null || note.trim().length() <= 0) {
            noteView.setVisibility(View.GONE);
            noteView.setText("");
        } else {
            noteView.setVisibility(View.VISIBLE);
            noteView.setText(note);
        }
    }
}
