/*
 * List adapter for the color picker that keeps parallel lists of color items and their keys, both
 * built from one map in set, so index i in each list refers to the same entry. getView draws each
 * title with the current query highlighted, next to a color swatch. Filtering goes through one
 * ColorFilter, which hands its results back to set.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ru.weltelor.android.auto.app.text.TextHighlighter;
import ru.weltelor.android.auto.model.objects.ColorItem;
import ru.weltelor.android.auto.r59.R;

final class ColorAdapter extends BaseAdapter implements Filterable {
    final ColorPickerFragment fragment;
    /**
     * Text highlighted in titles; it is empty when all colors are shown.
     */
    String filterQuery = "";
    private LayoutInflater inflater;
    private Filter filter;
    /**
     * colorItems and colorKeys are parallel: set fills both from the same map in its iteration
     * order.
     */
    List colorItems;
    List colorKeys;


    ColorAdapter(ColorPickerFragment fragment, Context context) {
        this.fragment = fragment;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        colorItems = new ArrayList<>();
        colorKeys = new ArrayList<>();
    }

    @Override
    public final int getCount() {
        return colorItems.size();
    }

    @Override
    public final Object getItem(int position) {
        return getColorItem(position);
    }

    public final ColorItem getColorItem(int position) {
        return (ColorItem) colorItems.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The id is the position, so ids change whenever the list is filtered.
        return position;
    }

    public final String getColorKey(int position) {
        return (String) colorKeys.get(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ColorViewHolder holder;

        if (convertView == null) {
            // view does not exist, so inflate view item and configure holder
            convertView = inflater.inflate(R.layout.item_color, parent, false);

            // A holder caches the row's child views so later rebinds skip findViewById.
            holder = new ColorViewHolder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.color_name);
            holder.colorView = (ImageView) convertView.findViewById(R.id.color_view);
            convertView.setTag(holder);
        } else {
            // view already exists, get its holder
            holder = (ColorViewHolder) convertView.getTag();
        }

        ColorItem color = getColorItem(position);
        holder.nameView.setText(TextHighlighter.highlight(color.title, filterQuery,
                ContextCompat.getColor(fragment.getContext(), R.color.basic_text_selection)));
        // An empty color string gives a transparent swatch.
        if (!TextUtils.isEmpty(color.color)) holder.colorView.setBackgroundColor(Color.parseColor(color.color));
        else holder.colorView.setBackgroundColor(Color.TRANSPARENT);

        return convertView;
    }

    @Override
    public final Filter getFilter() {
        // One filter instance is reused, so a newer query supersedes a pending earlier one.
        if (filter == null) filter = new ColorFilter(this);
        return filter;
    }

    /**
     * Replaces both lists in the map's order. ColorFilter passes the query already lowercased.
     */
    void set(Map colorItems, String query) {
        this.colorItems = new ArrayList<>(colorItems.values());
        this.colorKeys = new ArrayList<>(colorItems.keySet());
        filterQuery = query;

        notifyDataSetChanged();
    }
}
