/*
 * Lists saved queries and, when counters are on, shows each query's new-item count beside it.
 * getView asks the shared newCountCache for any missing count and records the id in loadingIds.
 * update, the Observer callback, then moves the id into counts or failedIds and redraws the list.
 * setObserving(true) registers this adapter, and no count is shown or requested until it is
 * called.
 */
package ru.weltelor.android.auto.ui.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.app.RequestResult;
import ru.weltelor.android.auto.app.ResultObservable;
import ru.weltelor.android.auto.app.queries.CountNewTask;
import ru.weltelor.android.auto.app.queries.IdsLoader;
import ru.weltelor.android.auto.app.queries.QueryRepository;
import ru.weltelor.android.auto.model.objects.Query;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.sync.ErrorLogger;
import ru.weltelor.android.utils.library.view.ViewUtils;

public final class QueryAdapter
	extends SelectableListAdapter<Query>
	implements Observer {
	
	private boolean observing = false;
	
	private boolean showCounters = false;
	
	/**
	 * Cached new-item counts keyed by query id; clear() empties it so a fresh list fetches them
	 * again.
	 */
	@SuppressLint("UseSparseArrays")
	public HashMap<Long, Long> counts = new HashMap<Long, Long>();
	
	/**
	 * Ids with a request in flight, so redraws do not send duplicates.
	 */
	private ArrayList<Long> loadingIds = new ArrayList<>();
	/**
	 * Ids whose request failed; they are not requested again until setCountersVisible(false)
	 * clears this list.
	 */
	private ArrayList<Long> failedIds = new ArrayList<>();
	
	public final void setObserving(boolean value){
		observing = value;
		if(observing){
			App.getQueriesManager().newCountCache.observable.addObserver(this);
		} else {
			App.getQueriesManager().newCountCache.cancelAll();
			App.getQueriesManager().newCountCache.observable.deleteObserver(this);
		}
	}
	
	public final void stopObserving(){
		App.getQueriesManager().newCountCache.cancelAll();
		App.getQueriesManager().newCountCache.observable.deleteObserver(this);
	}
	
	public QueryAdapter(Context context){
		super(context);
	}
	
	@Override
	public final void clear(){
		counts.clear();
		super.clear();
	}
	
	public final void setCountersVisible(boolean value){
		showCounters = value;
		// Hiding counters cancels pending requests and forgets in-flight and failed ids, so
		// showing them again retries every query without a cached count.
		if(!showCounters){
			App.getQueriesManager().newCountCache.cancelAll();
			loadingIds.clear();
			failedIds.clear();
		}
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		QueryViewHolder holder;
		View view = convertView;
		
		if (convertView == null) {
			view = inflater.inflate(R.layout.item_query, parent, false);
			holder = new QueryViewHolder();
			holder.nameView = (TextView) view.findViewById(R.id.query_name);
			holder.textView = (TextView) view.findViewById(R.id.query_text);
			holder.counterView = (TextView) view.findViewById(R.id.query_counter);
			holder.progressView = (ProgressBar) view.findViewById(R.id.query_counter_progress);
			view.setTag(holder);
		} else {
			holder = (QueryViewHolder) view.getTag();
		}

		Query query = items.get(position);

		holder.nameView.setText(query.getName());
		holder.textView.setVisibility(TextUtils.isEmpty(query.getDescription()) ? View.GONE : View.VISIBLE);
		holder.textView.setText(TextUtils.isEmpty(query.getDescription()) ? "" : query.getDescription());
		
		if(observing){
			if(counts.containsKey(query.getId())){
				long count = counts.get(query.getId());
				// A zero count leaves the counter INVISIBLE, keeping its space. Above 99 the text
				// is capped: 150 shows "99+" and 42 shows "42".
				holder.counterView.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
				holder.progressView.setVisibility(View.GONE);
				holder.counterView.setText(String.valueOf(count > 99 ? "99+" : count));
			} else {
				if(!loadingIds.contains(query.getId()) && !failedIds.contains(query.getId())){
					// A request is sent only while counters are visible and checkOnline(false)
					// reports a connection. The id is marked loading before the request goes to
					// newCountCache under that query id.
					if(showCounters && App.getNetworkRunner().checkOnline(false) ){
						loadingIds.add(query.getId());
						QueryRepository queriesManager = App.getQueriesManager();
						queriesManager.newCountCache.sendRequest(new CountNewTask(queriesManager, query), query.getId());
					}
				}
				holder.counterView.setVisibility(View.GONE);
				
				// The spinner shows only while a request is in flight; after a failure or while
				// offline, INVISIBLE keeps its slot.
				if(loadingIds.contains(query.getId())){
					holder.progressView.setVisibility(View.VISIBLE);
				} else {
					holder.progressView.setVisibility(View.INVISIBLE);
				}
			}
		} else {
			holder.counterView.setVisibility(View.GONE);
			holder.progressView.setVisibility(View.GONE);
			holder.counterView.setText("");
		}
		
		int backgroundResId = isSelected(position) ? R.drawable.item_checked : 0;
		// The background is changed between saveBounds and restoreBounds, so the Rect captured
		// from the view beforehand is applied again afterwards. Resource 0 removes the background
		// from unchecked rows.
		Rect bounds = ViewUtils.saveBounds(view);
        view.setBackgroundResource(backgroundResId);
        ViewUtils.restoreBounds(view, bounds);
		return view;
	}

	@Override
	public final void update(Observable observable, Object data) {
		ErrorLogger.logCallError("QueryAdapter", (ResultObservable)observable);
		if(observable instanceof IdsLoader){
			RequestResult<Long> result = (RequestResult<Long>)((IdsLoader)observable).state;
			Long queryId = (Long) result.param;
			loadingIds.remove(queryId);
			// Only IdsLoader results reach here; the id in result.param stops loading either way.
			// A nonzero timestamp takes the failure path and parks the id in failedIds; otherwise
			// the count is cached. The list redraws only while counters are visible.
			if(result.timestamp != 0){
				failedIds.add(queryId);
				if(showCounters){
					notifyDataSetChanged();
				}
			} else {
				long count = result.data;
				counts.put(queryId, count);
				if(showCounters){
					notifyDataSetChanged();
				}
			}
		}
	}
}
