/*
 * Turns a flat map of rubric keys to counts into a grouped list. Each top-level rubric forms a
 * group whose first row acts as its header, followed by that rubric's other rows. setData rebuilds
 * the flat row list and the header positions together, and getItemViewType uses both to choose
 * among three row layouts. getView fills titles from the app config and counts from the pairs.
 */
package ru.weltelor.android.auto.ui.adapters;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.model.objects.RubricKey;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.utils.library.events.EventBus;
import ru.weltelor.android.utils.library.events.QueryBuilder;

public final class RubricAdapter extends BaseAdapter {
	
	/**
	 * Flattened rows in display order, each a rubric key and its count.
	 */
	private ArrayList<Pair<RubricKey, Long>> rubrics;
	/**
	 * Indexes in rubrics where a group starts; each group adds exactly one.
	 */
	private ArrayList<Integer> headerPositions;
	private LayoutInflater inflater;
	
	public RubricAdapter(Context context){
		this(context, new LinkedHashMap<String, Long>());
	}
	
	private RubricAdapter(Context context, Map<String, Long> rubrics){
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setData(rubrics);
	}
	
	/**
	 * Group order, and order within a group, follow the map's iteration order, so a LinkedHashMap
	 * keeps the caller's order.
	 */
	public final void setData(Map<String, Long> rubrics){
		this.rubrics = new ArrayList<>();
		this.headerPositions = new ArrayList<>();
		
		LinkedHashMap<String, LinkedHashMap<RubricKey, Long>> grouppedRubrics = groupRubrics(rubrics);
		
		for(String rubricKey : grouppedRubrics.keySet()){
			LinkedHashMap<RubricKey, Long> pair = grouppedRubrics.get(rubricKey);
			boolean isFirst = true;
			for(Map.Entry<RubricKey, Long> subs : pair.entrySet()){
				// Only the first entry of each group is recorded as a header. Example: rubric A
				// with subrubrics x (3) and y (2) flattens to (A, "") 0, (A, x) 3, (A, y) 2, with
				// headerPositions [0].
				if(isFirst){
					headerPositions.add(this.rubrics.size());
					isFirst = false;
				}
				this.rubrics.add(new Pair<RubricKey, Long>(subs.getKey(), subs.getValue()));
			}
		}
		notifyDataSetChanged();
	}
	
	private static LinkedHashMap<String, LinkedHashMap<RubricKey, Long>> groupRubrics(Map<String, Long> rubrics){
		LinkedHashMap<String, LinkedHashMap<RubricKey, Long>> pairs = new LinkedHashMap<>();
		for(Map.Entry<String, Long> rubric : rubrics.entrySet()){
			RubricKey key = new RubricKey(rubric.getKey());
			// The first entry of a rubric opens a new group. If that entry has a subrubric, a key
			// with an empty subrubric and count 0 is inserted ahead of it to serve as the group
			// header. If it has none, that entry itself becomes the header.
			if(!pairs.containsKey(key.rubric)){
				pairs.put(key.rubric, new LinkedHashMap<RubricKey, Long>());
				if(!TextUtils.isEmpty(key.subrubric)){
					pairs.get(key.rubric).put(new RubricKey(key.rubric, ""), 0L);
				}
			}
			pairs.get(key.rubric).put(key, rubric.getValue());
		}
		return pairs;
	}
	
	@Override
	public final int getCount() {
		return rubrics.size();
	}
	
	public final Pair<RubricKey, Long> getPair(int position){
		return rubrics.get(position);
	}

	@Override
	public final Object getItem(int position) {
		return getPair(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}
	
	@Override
	public final int getItemViewType(int position){
		// Header rows use layout 1 when their count is positive and plain layout 0 otherwise, as
		// for a synthetic header with 0. All other rows use the subrubric layout 2, and
		// getViewTypeCount must stay at 3 to match.
		if(headerPositions.contains(position)){
			return getPair(position).second > 0 ? 1 : 0;
		} else {
			return 2;
		}
	}
	
	@Override
	public final int getViewTypeCount(){
		return 3;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		View view = convertView;
		
		RubricViewHolder holder = null;
		Pair<RubricKey, Long> pair; 
		RubricKey key;
		
		switch (type) {
		case 0:
			if (convertView == null) {
				view = inflater.inflate(R.layout.item_rubric_header, parent, false);
				holder = new RubricViewHolder();
				holder.titleView = (TextView) view.findViewById(R.id.title);
				// Setting a listener, even null, marks the header view clickable, so it takes its
				// own taps and does nothing with them.
				view.setOnClickListener(null);
				view.setTag(holder);
			} else {
				holder = (RubricViewHolder) view.getTag();
			}
			
			key = getPair(position).first;
			holder.titleView.setText(getRubricName(key));
			break;
		case 1:
			if (convertView == null) {
				view = inflater.inflate(R.layout.item_rubric_counter, parent, false);
				holder = new RubricViewHolder();
				holder.titleView = (TextView) view.findViewById(R.id.title);
				holder.countView = (TextView) view.findViewById(R.id.count);
				view.setTag(holder);
			} else {
				holder = (RubricViewHolder) view.getTag();
			}
			
			pair = getPair(position);
			key = pair.first;
			holder.titleView.setText(getRubricName(key));
			// A zero count leaves the counter INVISIBLE, keeping its space in the row layout.
			holder.countView.setVisibility(pair.second != 0 ? View.VISIBLE : View.INVISIBLE);
			holder.countView.setText(String.valueOf(pair.second));
			break;
		case 2:
			if (convertView == null) {
				view = inflater.inflate(R.layout.item_subrubric, parent, false);
				holder = new RubricViewHolder();
				holder.titleView = (TextView) view.findViewById(R.id.title);
				holder.countView = (TextView) view.findViewById(R.id.count);
				view.setTag(holder);
			} else {
				holder = (RubricViewHolder) view.getTag();
			}
			
			pair = getPair(position);
			key = pair.first;
			holder.titleView.setText(getRubricName(key));
			holder.countView.setVisibility(pair.second != 0 ? View.VISIBLE : View.INVISIBLE);
			holder.countView.setText(String.valueOf(pair.second));
			break;
		default:
			throw new IllegalArgumentException("RubricAdapter: Unknown type of view");
		}
		return view;
	}
	
	/**
	 * Returns an empty title when the config rejects the key, and reports the rubric and subrubric
	 * through EventBus instead of throwing.
	 */
	private static String getRubricName(RubricKey key){
		String rubricName = "";
		try{
			rubricName = App.getConfigHolder().getTitle(key.rubric, key.subrubric);
		} catch(IllegalArgumentException e){
			EventBus.getInstance().notifyQuery(
				new QueryBuilder("RubricAdapter illegal argument")
					.addParam("rubric", key.rubric)
					.addParam("subrubric", key.subrubric));
		}
		return rubricName;
	}
}
