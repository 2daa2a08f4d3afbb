/*
 * Backs a RecyclerView listing the user's ads, plus one optional footer row after the last ad that
 * shows loading, offline or error state. Selection is kept both as a position and as the ad at
 * that position. This lets onRemovedItems find the same ad again by advId after removals, or else
 * clamp the old position into range. The footer flags are public and are read by MyFooterHolder
 * when the footer row is bound.
 */
package ru.weltelor.android.auto.ui.adapters;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collection;

import ru.weltelor.android.auto.model.objects.AdvShort;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.views.LoadingStateFooter;
import ru.weltelor.android.auto.ui.views.MyAdvShortView;

public final class MyAdsAdapter extends SelectableAdapter {
    private AdvShort selectedAd;

    public boolean tabletMode = false;
    public int selectedPosition = -1;
    int selectorRes;

    /**
     * Adds one row to getItemCount while true.
     */
    public boolean footerShown; 
    /**
     * Read by MyFooterHolder: while complete is false the footer shows loading; after that,
     * errorMessage chooses between the error and offline states.
     */
    public boolean complete;
    public String errorMessage;
    
    private View.OnLongClickListener itemLongClickListener;
    private View.OnClickListener itemClickListener;
    View.OnClickListener footerClickListener;

    public MyAdsAdapter(Context context, View.OnClickListener listener, View.OnLongClickListener longClickListener, View.OnClickListener footerClickListener) {
        super(context);
        this.itemClickListener = listener;
        this.itemLongClickListener = longClickListener;
        this.footerClickListener = footerClickListener;
        // Before Honeycomb rows use the list selector drawable; otherwise 0, which as a background
        // resource clears the background.
        this.selectorRes = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ? R.drawable.list_selector : 0;
    }

    @Override
    @SuppressWarnings("rawtypes")
    public final void setItems(Collection items) {
        // A new list starts with no selected position.
        this.selectedPosition = -1;
        super.setItems(items);
    }

    public final int indexOfAd(long id) {
        // Linear scan returning the index of the first ad with that id, or -1.
        for (int i = 0; i < this.items.size(); i++) {
            if (((AdvShort) this.items.get(i)).advId == id) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final void clear() {
        this.selectedAd = null;
        this.selectedPosition = -1;
        this.footerShown = false;
        super.clear();
    }

    @Override
    protected final void onRemovedItems() {
        // Prefers the previously selected ad if it survived the removal, else clamps the old
        // position. Example: 5 ads with position 4 selected and removed leave 4, giving
        // min(3,4)=3. With no ads left, min(-1,p) gives max(0,-1)=0, so position 0 is stored with
        // no ad and hasSelection is false.
        final int idx = (this.selectedAd == null) ? -1 : indexOfAd(this.selectedAd.advId);
        if (idx >= 0) {
            selectPosition(idx);
        } else {
            selectPosition(Math.max(0, Math.min(this.items.size() - 1, this.selectedPosition)));
        }
    }

    public final void selectPosition(final int position) {
        this.selectedPosition = position;
        // Out-of-range positions are stored as given but leave selectedAd null.
        this.selectedAd = (position < 0 || position >= this.items.size()) ? null : (AdvShort) this.items.get(position);
    }

    public final boolean hasSelection() {
        return this.selectedPosition >= 0 && this.selectedPosition < this.items.size();
    }
    
    public final AdvShort getSelected() {
        return hasSelection() ? (AdvShort) this.items.get(this.selectedPosition) : null;
    }
    
    // the footer cell (type 1) follows the last item
    @Override
    public final int getItemViewType(final int position) {
        return position == this.items.size() ? 1 : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        switch (viewType) {
        case 0:
            // Click listeners are attached once per created view, not on every bind.
            MyAdvShortView view = (MyAdvShortView) LayoutInflater.from(parent.getContext()).inflate(R.layout.my_list_item, parent, false);
            view.setOnClickListener(itemClickListener);
            view.setOnLongClickListener(itemLongClickListener);
            return new AdvShortHolder(this, view);
        case 1:
            LoadingStateFooter footer = (LoadingStateFooter) LayoutInflater.from(parent.getContext()).inflate(R.layout.search_list_footer, parent, false);
            return new MyFooterHolder(this, footer);
        default:
            throw new IllegalArgumentException("Unknown view type!");
        }
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == 0) {
        	
        	AdvShortHolder advHolder = (AdvShortHolder)holder;
            AdvShort ad = (AdvShort)getItem(position);
        	
            advHolder.updateBackground(position);
            advHolder.view.setAdvShort(ad);
            
        } else {
        	
            final MyFooterHolder footer = (MyFooterHolder) holder;
            footer.bindFooter();
            
        }
    }

    @Override
    public final int getItemCount() {
        return super.getItemCount() + (footerShown ? 1 : 0);
    }

    public final void showFooter(final String error) {
        // Only the flags change here; no change notification is sent.
        this.footerShown = true;
        this.complete = true;
        this.errorMessage = error;
    }

    public final void hideFooter() {
        if (footerShown) {
            footerShown = false;
            // Once the flag is cleared, getItemCount() equals the footer's former index: 10 ads
            // plus footer made 11 rows with the footer at 10, and getItemCount() now returns 10.
            notifyItemRemoved(getItemCount());
        }
    }
}
