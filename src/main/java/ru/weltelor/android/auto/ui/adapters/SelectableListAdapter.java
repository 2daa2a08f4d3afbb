/*
 * Generic base for ListView adapters that keep an item list and a list of selected positions.
 * Every selection change calls notifyDataSetChanged, so rows can rebind their selected state at
 * once. addItems and replaceItems both clear the selection before adding. Subclasses provide
 * getView using the inflater fetched in the constructor.
 */
package ru.weltelor.android.auto.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class SelectableListAdapter<T> extends BaseAdapter {

    protected List selected;

    protected List<T> items;

    protected LayoutInflater inflater;

    protected SelectableListAdapter(Context context) {
        // The inflater is obtained once from the context's system service, so the context itself
        // is not kept.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.selected = new ArrayList();
        this.items = new ArrayList();
    }

    public final void addItems(final Collection items) {
        // The selection is cleared even on a plain append, although appending leaves existing
        // positions unchanged.
        selected.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    public final void replaceItems(final Collection items) {
        // Clears the items and delegates to addItems, which also clears the selection and notifies
        // once.
        this.items.clear();
        this.addItems(items);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(final int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // The position doubles as the id, so ids change when items are replaced.
        return position;
    }

    /**
     * Выделение или снятие выделения с итема
     */
    public final void toggleSelection(final int position) {
        if (selected.contains(position)) {
            // The cast selects remove(Object), so the matching position value is removed rather
            // than the element at that index.
            selected.remove((Integer) position);
        }
        else {
            selected.add(position);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Снятие всех выделений с итемов
     */
    public final void clearSelection() {
        this.selected.clear();
        this.notifyDataSetChanged();
    }

    public void clear() {
        this.selected.clear();
        this.items.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Возвращает список позиций выделенных итемов
     */
    public final List getSelected() {
        // Returns the live list of positions, not a copy.
        return this.selected;
    }

    /**
     * Возвращает список выделенных итемов
     */
    public final List getSelectedItems() {
        List items = new ArrayList();
        for (Object aSelected : selected) {
            int selectedItemPosition = (Integer) aSelected;
            // Bounds and lookups go through the overridable getCount and getItem, so a subclass
            // that overrides them changes what is returned. Out-of-range positions are skipped.
            if (selectedItemPosition < this.getCount()) {
                items.add(this.getItem(selectedItemPosition));
            }
        }
        return items;
    }

    /**
     * Возвращает мапу выделенных итемов позиция - итем
     */
    public final Map getSelectedItemsMap() {
        Map itemsMap = new HashMap();
        for (Object aSelected : selected) {
            int selectedItemPosition = (Integer) aSelected;
            if (selectedItemPosition < this.getCount()) {
                // Keyed by position; HashMap iteration order is unspecified.
                itemsMap.put(selectedItemPosition, this.getItem(selectedItemPosition));
            }
        }
        return itemsMap;
    }

    /**
     * Возвращает информацию о том, выделен ли итем
     */
    public final boolean isSelected(final int position) {
        return this.selected.contains(position);
    }

}
