/*
 * List adapter for brand rows that highlights the current filter text inside each label. It shows
 * whatever list is in brands; BrandFragment.showBrands and BrandFilter.publishResults replace that
 * list directly and set filterQuery at the same time, so the highlighting always matches the list
 * on screen. Each getFilter call returns a new BrandFilter, which searches the fragment's full
 * brand list rather than this adapter's current subset.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ru.weltelor.android.auto.app.text.TextHighlighter;
import ru.weltelor.android.auto.model.objects.Brand;
import ru.weltelor.android.auto.r59.R;

final class BrandAdapter extends BaseAdapter implements Filterable {
    /**
     * Empty until a filter runs, so rows first render with no highlight; BrandFilter stores it in
     * lower case.
     */
    String filterQuery = "";
    private LayoutInflater inflater;
    List<Brand> brands;
    final BrandFragment fragment;

    BrandAdapter(BrandFragment fragment, Context context) {
        super();
        this.fragment = fragment;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        brands = new ArrayList<>();
    }

    @Override
    public final long getItemId(int position) {
        // The row position serves as the id, so ids change whenever the list is replaced.
        return position;
    }

    @Override
    public final int getCount() {
        return brands.size();
    }

    @Override
    public final Object getItem(int position) {
        return getBrand(position);
    }

    public final Brand getBrand(int position) {
        return brands.get(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        BrandViewHolder viewHolder;
        // Rows are recycled: a row is inflated and tagged with a new holder only when convertView
        // is null; otherwise the holder kept in the tag is reused and findViewById is not
        // repeated.
        if (v == null) {
            v = inflater.inflate(R.layout.item_brand, parent, false);
            viewHolder = new BrandViewHolder(this);
            viewHolder.brandText = (TextView) v.findViewById(R.id.brand_main);
            v.setTag(viewHolder);
        } else {
            viewHolder = (BrandViewHolder) v.getTag();
        }
        Brand brand = getBrand(position);
        // Highlights filterQuery inside the brand label with the selection colour, which is read
        // from the fragment's context on every bind.
        viewHolder.brandText.setText(TextHighlighter.highlight(brand.label, filterQuery,
                ContextCompat.getColor(fragment.getContext(), R.color.basic_text_selection)));
        return v;
    }

    @Override
    public final Filter getFilter() {
        return new BrandFilter(this);
    }
}
