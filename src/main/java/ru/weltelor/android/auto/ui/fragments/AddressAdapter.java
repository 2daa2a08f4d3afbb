/*
 * Backs the address list with Address rows. The fragment swaps in items directly and then calls
 * notifyDataSetChanged. Each row shows the address name, with the fragment's current query
 * highlighted, above a line built from the address's parent list. Row views are reused through a
 * ViewHolder stored as the view's tag, and an item's id is simply its position.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import ru.weltelor.android.auto.app.text.TextHighlighter;
import ru.weltelor.android.auto.app.location.Address;
import ru.weltelor.android.auto.r59.R;

final class AddressAdapter extends BaseAdapter {
    final AddressSearchFragment owner;
    /**
     * Raw list replaced by AddressSearchFragment.showAddresses2 and by the query listener; each
     * element must be an Address, or getAddress fails with a ClassCastException.
     */
    ArrayList items;
    private LayoutInflater inflater;

    AddressAdapter(AddressSearchFragment fragment, Context context) {
        owner = fragment;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items = new ArrayList();
    }

    @Override
    public final Object getItem(int position) {
        return getAddress(position);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    /**
     * Typed access used by getItem, getView and the click listener; an index outside
     * 0..getCount()-1 throws IndexOutOfBoundsException.
     */
    public final Address getAddress(int position) {
        return (Address) items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder tag;
        // A fresh row is inflated without attaching it to parent, because the ListView adds it
        // itself. Its two TextViews are cached in a ViewHolder tag, so a recycled row skips the
        // lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_address, parent, false);
            ViewHolder holder = new ViewHolder(this);
            holder.mainText = (TextView) convertView.findViewById(R.id.address_main);
            holder.addText = (TextView) convertView.findViewById(R.id.address_add);
            convertView.setTag(holder);
            tag = holder;
        } else {
            tag = (ViewHolder) convertView.getTag();
        }
        Address item = getAddress(position);
        boolean empty = TextUtils.isEmpty(item.id);
        // The query is trimmed before highlighting, so typing "Len " still marks the matching part
        // of the name; owner.addressLine must not be null here.
        tag.mainText.setText(TextHighlighter.highlight(item.name, owner.addressLine.trim(),
                ContextCompat.getColor(owner.getContext(), R.color.basic_text_selection)));
        // The second line is hidden for an address whose id is empty or null, though its text is
        // still filled in below.
        tag.addText.setVisibility(empty ? View.GONE : View.VISIBLE);
        TextView textView = tag.addText;
        // Parent pieces are joined with the separator added only before each piece after the
        // first, so ["A", "B", "C"] gives "A, B, C". An empty list falls back to fixed text, and a
        // null parent would throw.
        boolean counts = item.parent.size() > 0;
        String text;
        if (counts) {
            StringBuilder suffix = new StringBuilder();
            for (String piece : (ArrayList<String>) item.parent) {
                suffix.append(suffix.length() > 0 ? ", " : "").append(piece);
            }
            text = suffix.toString();
        } else {
            text = "Россия стр, Пермский край";
        }
        textView.setText(text);
        return convertView;
    }
}
