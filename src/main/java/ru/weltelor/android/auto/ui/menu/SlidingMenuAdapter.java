/*
 * Supplies navigation menu rows from a list of MenuItem2 entries, inflating a separator row for
 * type 0 and a titled row for type 1. The two view types let the list recycle each kind
 * separately. Callers set items, activeIndex and highlightActive directly through the public
 * fields.
 */
package ru.weltelor.android.auto.ui.menu;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.utils.library.view.ViewUtils;

/**
 * Adapter for the sliding menu: separators and titled items.
 */
public final class SlidingMenuAdapter extends BaseAdapter {

    private Context context;

    public boolean highlightActive = true;

    /**
     * -1 matches no position, so no row is highlighted until a caller sets an index.
     */
    public int activeIndex = -1;

    /**
     * Must be set before the adapter is used, since getCount reads its size; each element must be
     * a MenuItem2.
     */
    public List items;

    public SlidingMenuAdapter(Context c) {
        context = c;
    }

    public final MenuItem2 getItemAt(int location) {
        return (MenuItem2) getItem(location);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        // Types must be 0 or 1 to stay within the two declared view types; getView throws for any
        // other value.
        return getItemAt(position).type;
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        int type = getItemViewType(position);
        switch (type) {
            case 0: {
                if (convertView == null) {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    view = inflater.inflate(R.layout.nd_separator, parent, false);
                }

                break;
            }
            case 1: {
                MenuItem2 item = getItemAt(position);
                TextView title;
                if (convertView == null) {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    view = inflater.inflate(R.layout.nd_item, parent, false);
                    title = (TextView) view.findViewById(R.id.title);
                    // The tag keeps the title view so a recycled row skips findViewById.
                    view.setTag(title);
                } else {
                    title = (TextView) view.getTag();
                }

                // The background is set on every bind, recycled rows included, so a row that was
                // active loses the highlight once activeIndex moves.
                boolean selected = highlightActive && position == activeIndex;
                title.setText(item.title);
                ViewUtils.setBackground(view, ContextCompat.getDrawable(context, selected ? R.drawable
                        .nd_item_active : R.drawable.nd_item));

                break;
            }
            default:
                throw new IllegalArgumentException("SlidingMenuAdapter: Unknown type of view");
        }

        return view;
    }
}
