/*
 * Backs the RecyclerView of search results: ad rows highlighted with the current query and city,
 * plus one optional footer row after the last ad for loading, offline or error state. Selection is
 * kept as a position and as the ad at it. After removals, onRemovedItems follows the same ad by
 * advId or clamps the old position into range. SearchItemHolder and SearchFooterHolder read this
 * adapter's package and public fields while binding.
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

public final class SearchAdapter extends SelectableAdapter {
    /**
     * Empty strings until setHighlight is called; both values are passed to every row bind.
     */
    private String highlightQuery = "";
    private String highlightCity = "";
    private AdvShort selectedAd;

    public boolean tabletMode = false;
    public int selectedPosition = -1;
    int selectorRes;

    public boolean footerShown; 
    public boolean complete;
    public String errorMessage;
    
    private View.OnLongClickListener itemLongClickListener;
    private View.OnClickListener itemClickListener;
    View.OnClickListener footerClickListener;

    public SearchAdapter(Context context, View.OnClickListener listener, View.OnLongClickListener longClickListener, View.OnClickListener footerClickListener) {
        super(context);
        this.itemClickListener = listener;
        this.itemLongClickListener = longClickListener;
        this.footerClickListener = footerClickListener;
        this.selectorRes = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ? R.drawable.list_selector : 0;
    }

    public final void setHighlight(String query, String city) {
        // Affects only rows bound afterwards; no notification is sent here.
        this.highlightQuery = query;
        this.highlightCity = city;
    }

    @Override
    @SuppressWarnings("rawtypes")
    public final void setItems(Collection items) {
        // A new list starts with no selected position.
        this.selectedPosition = -1;
        super.setItems(items);
    }

    @Override
    public final void clear() {
        this.selectedAd = null;
        this.selectedPosition = -1;
        this.footerShown = false;
        super.clear();
    }

    public final int indexOfAd(long id) {
        for (int i = 0; i < this.items.size(); i++) {
            if (((AdvShort) this.items.get(i)).advId == id) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected final void onRemovedItems() {
        // Example: 3 results with position 2 selected and its ad removed leave 2, so min(1,2)=1 is
        // selected. If the ad is still present at another index, that index wins.
        final int idx = (selectedAd == null) ? -1 : indexOfAd(selectedAd.advId);
        if (idx >= 0) {
            selectPosition(idx);
        } else {
            selectPosition(Math.max(0, Math.min(items.size() - 1, selectedPosition)));
        }
    }

    public final void selectPosition(final int position) {
        this.selectedPosition = position;
        // The position is stored even when out of range; selectedAd is then null and hasSelection
        // is false.
        this.selectedAd = (position < 0 || position >= this.items.size()) ? null : (AdvShort) this.items.get(position);
    }

    public final boolean hasSelection() {
        return selectedPosition >= 0 && selectedPosition < items.size();
    }
    
    public final AdvShort getSelected() {
        return hasSelection() ? (AdvShort) items.get(selectedPosition) : null;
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
            // Item listeners are set once per created view, and the callbacks receive the clicked
            // view rather than a position.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_list_item, parent, false);
            v.setOnClickListener(itemClickListener);
            v.setOnLongClickListener(itemLongClickListener);
            return new SearchItemHolder(this, v);
        case 1:
            LoadingStateFooter footer = (LoadingStateFooter) LayoutInflater.from(parent.getContext()).inflate(R.layout.search_list_footer, parent, false);
            return new SearchFooterHolder(this, footer);
        default:
            throw new IllegalArgumentException("Unknown view type!");
        }
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == 0) {
            final SearchItemHolder itemHolder = (SearchItemHolder)holder;
            AdvShort ad = (AdvShort) getItem(position);
            
        	itemHolder.updateBackground(position);
            // itemHolder.owner is this adapter, so the row is drawn with its current highlight
            // strings; the note below shows the ad's favRemark.
            itemHolder.adView.bind(ad, itemHolder.owner.highlightQuery, itemHolder.owner.highlightCity);
            itemHolder.bindNote(ad.favRemark, position);
        } else {
            final SearchFooterHolder footer = (SearchFooterHolder) holder;
            footer.bindFooter();
        }
    }

    @Override
    public final int getItemCount() {
        // While footerShown is set, the footer takes the position just past the last ad.
        return super.getItemCount() + (footerShown ? 1 : 0);
    }

    public final void showFooter(final String error) {
        this.footerShown = true;
        // Setting complete moves the footer out of its loading state; a null or empty error then
        // selects the offline view.
        this.complete = true;
        this.errorMessage = error;
    }

    public final void hideFooter() {
        if (footerShown) {
            footerShown = false;
            // After the flag is cleared, getItemCount() gives the footer's former index: with 20
            // ads the footer sat at 20, and getItemCount() now returns 20.
            notifyItemRemoved(getItemCount());
        }
    }
}
