/*
 * Feeds search results to a RecyclerView: one row per AdvShort, plus an optional trailing footer
 * that shows a loading, offline or error state. Row holders read selection, filter and footer
 * fields straight from this adapter, so callers redraw rows by changing those fields and then
 * notifying. showFooter only sets the footer fields, and callers must notify the change
 * themselves.
 */
package ru.weltelor.android.auto.ui.adapters;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import ru.weltelor.android.auto.model.objects.AdvShort;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.views.LoadingStateFooter;

public final class SearchListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	
	private Context context;
	
	private View.OnClickListener clickListener;
	private View.OnClickListener secondaryClickListener;
	private View.OnCreateContextMenuListener contextMenuListener;
	
	public boolean selectionEnabled = false;
	/**
	 * -1 means no row is highlighted; setItems and clearItems reset it.
	 */
	public int selectedPosition = -1;
	
	/**
	 * Read by ItemLongClickListener. It is true by default, so long clicks fall through to the
	 * row's default handling.
	 */
	public boolean longClickBlocked = true;
	
	public List<AdvShort> items = new ArrayList<>();
	
	public boolean footerShown;
	
	/**
	 * While the footer is shown, true selects the offline or error view and false the loading
	 * spinner.
	 */
	public boolean hasMore;
	public String footerMessage;
	
	private String filterQuery = "";
	private String filterSort = "";
	
	/**
	 * Background for rows that are not highlighted: the list selector below API 11, otherwise 0,
	 * meaning no background.
	 */
	int selectorDrawable;
	
	private View.OnLongClickListener longClickListener = new ItemLongClickListener(this);
	
	public SearchListAdapter(Context context,
			View.OnClickListener clickListener,
			View.OnClickListener secondaryClickListener,
			View.OnCreateContextMenuListener contextMenuListener) {
		this.context = context;
		this.clickListener = clickListener;
		this.secondaryClickListener = secondaryClickListener;
		this.contextMenuListener = contextMenuListener;
		
		selectorDrawable = 0;
		if(Build.VERSION.SDK_INT < 11){
			selectorDrawable = R.drawable.list_selector;
		}
	}
	
	public final void setFilter(String filter, String sort){
		filterQuery = filter;
		filterSort = sort;
	}
	
	/**
	 * Leaves the footer as it is; only the items and the selection are replaced.
	 */
	public final void setItems(List<AdvShort> items){
		this.items.clear();
		selectedPosition = -1;
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	public final void clearItems(){
		items.clear();
		selectedPosition = -1;
		footerShown = false;
		notifyDataSetChanged();
	}

	@Override
	public final int getItemViewType(int position) {
		// The footer sits at index items.size(), one past the last result; with 10 items, position
		// 10 is the footer.
		return position == items.size() ? 1 : 0;
	}

	@Override
	public final int getItemCount() {
		return items.size() + (footerShown ? 1 : 0);
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		BaseViewHolder holder = null;
        switch (viewType) {
            case 0:
                // Result rows share this adapter's click, context menu and long-click listeners.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_list_item, parent, false);
                view.setOnClickListener(clickListener);
        		view.setOnCreateContextMenuListener(contextMenuListener);
        		view.setOnLongClickListener(longClickListener);
                holder = new AdvViewHolder(this, view);
                break;
            case 1:
            	LoadingStateFooter footer = (LoadingStateFooter) LayoutInflater.from(parent.getContext()).inflate(R.layout.search_list_footer, parent, false);
            	holder = new FooterViewHolder(this, footer);
                break;
            default:
                throw new IllegalArgumentException("Unknown view type!");
        }
        return holder;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
		int type = getItemViewType(position);
		if(type == 0){
			AdvViewHolder advViewHolder = (AdvViewHolder) baseViewHolder;
			AdvShort advItem = getAdvShort(position);
			advViewHolder.updateSelection(position);
			// Filter and sort go into each row's bind call, and notes are shown only for
			// favourites.
			advViewHolder.advView.bind(advItem, advViewHolder.adapter.filterQuery, advViewHolder.adapter.filterSort);
			if(advItem.favorite){
				advViewHolder.bindNote(advItem.favRemark, position);
			} else {
				advViewHolder.hideNote();
			}
		} else {
			FooterViewHolder footerViewHolder = (FooterViewHolder) baseViewHolder;
			// When hasMore is set, an empty message shows the offline view and a message shows an
			// error with a retry label; both use secondaryClickListener. Without hasMore the
			// footer shows loading.
			if(footerViewHolder.adapter.hasMore){
				if(TextUtils.isEmpty(footerViewHolder.adapter.footerMessage)){
					footerViewHolder.footerView.showOffline(footerViewHolder.adapter.secondaryClickListener);
				} else {
					footerViewHolder.footerView.showError(footerViewHolder.adapter.footerMessage, footerViewHolder.adapter.context.getString(R.string.repeat), footerViewHolder.adapter.secondaryClickListener);
				}
			} else {
				footerViewHolder.footerView.showLoading();
			}
		}
	}
	
	public final AdvShort getAdvShort(int position){
    	return items.get(position);
    }
    
    public final void showFooter(String errorMessage){
    	footerShown = true;
    	hasMore = true;
    	footerMessage = errorMessage;
    }
    
    public final void hideFooter(){
    	if(footerShown){
    		footerShown = false;
    		// The flag is cleared first, so getItemCount now equals the footer's old index. With
    		// 10 items, getItemCount drops to 10 and position 10 is reported as removed.
    		notifyItemRemoved(getItemCount());
    	}
    }
    
    /**
     * Linear scan that returns the first row whose advId matches, or -1 when none does.
     */
    public final int findPositionById(long itemId){
    	int itemPosition = -1;
		for(int i = 0; i < items.size(); i++){
			if(items.get(i).advId == itemId){
				itemPosition = i;
				break;
			}
		}
		return itemPosition;
    }
    
    public final boolean hasSelection(){
    	// Checks the range as well as the -1 sentinel.
    	return selectedPosition >= 0 && selectedPosition < items.size();
    }
}
