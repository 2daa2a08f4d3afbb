/*
 * Base for RecyclerView adapters that keep a list of items alongside a list of selected positions.
 * Subclasses supply view creation and binding. This class owns replacing, appending and removing
 * items and answering selection queries. Selection is tracked by position rather than by item.
 * setItems and clear reset it, while addItems and removeItems leave it unchanged.
 */
package ru.weltelor.android.auto.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class SelectableAdapter extends RecyclerView.Adapter {

    protected Context context;

    /**
     * Список всех итемов
     */
    protected List items;

    /**
     * Список позиций выделенных итемов
     */
    protected List selected;

    /**
     * A shared comparator that sorts removal positions highest first.
     */
    private static Comparator descending = new DescendingComparator();

    protected SelectableAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList();
        this.selected = new ArrayList();
    }

    /**
     * Выделение или снятие выделения с итема
     */
    public final void toggleSelection(final int position) {
        // Toggles without notifying the adapter, so callers refresh the affected rows themselves.
        if (selected.contains(position)) {
            // The cast selects remove(Object), which drops the matching position value;
            // remove(int) would instead drop whatever element sits at that index.
            selected.remove((Integer) position);
        }
        else {
            selected.add(position);
        }
    }

    /**
     * Удаляет итемы из списка
     */
    public final void removeItems(final Collection collection) {
        ArrayList sortedIdsList = new ArrayList(collection);
        // Removing from the highest position down keeps the lower positions valid. Example: with
        // {1, 4}, index 4 goes first, then 1. In ascending order, removing 1 would shift the
        // original 4 to index 3.
        Collections.sort(sortedIdsList, descending);
        for (Object aSortedIdsList : sortedIdsList) {
            int selectedItemPosition = (Integer) aSortedIdsList;
            items.remove(selectedItemPosition);
            // Each removal is announced at its position at that moment, which matches the list as
            // it is after the earlier removals.
            notifyItemRemoved(selectedItemPosition);
        }
        // The hook runs once, after all removals and notifications. The selected positions are
        // left as they were.
        onRemovedItems();
    }


    /**
     * Переопределяемое событие после удаления итемов
     */
    protected void onRemovedItems() {
    }

    /**
     * Снятие всех выделений с итемов
     */
    public final void clearSelection() {
        // Clears without notifying the adapter, unlike setItems and clear.
        this.selected.clear();
    }

    /**
     * Замена списка итемов
     */
    public void setItems(final Collection items) {
        this.items.clear();
        // Selection is dropped because the old positions would point at the new items.
        this.selected.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public final void addItems(final Collection items) {
        int oldCount = this.items.size();
        this.items.addAll(items);
        // Example: with 3 items and 2 added, it notifies an inserted range starting at 3 with
        // count 2. Existing positions do not move, so the selection stays as it is.
        notifyItemRangeInserted(oldCount, this.items.size() - oldCount);
    }

    public void clear() {
        this.items.clear();
        this.selected.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Возвращает все итемы
     */
    public final List getItems() {
        // Returns the live list, so edits made through it bypass adapter notifications.
        return this.items;
    }

    /**
     * Возвращает список позиций выделенных итемов
     */
    public final List getSelectedPositions() {
        return this.selected;
    }

    /**
     * Возвращает список выделенных итемов
     */
    public final List getSelectedItems() {
        List items = new ArrayList();
        for (Object aSelected : selected) {
            int selectedItemPosition = (Integer) aSelected;
            // Positions past the end are skipped. The result follows the order of selection, not
            // the order of positions.
            if (selectedItemPosition < this.items.size()) {
                items.add(this.items.get(selectedItemPosition));
            }
        }
        return items;
    }

    /**
     * Возвращает мапу выделенных итемов позиция - итем
     */
    public final Map getSelectedItemsMap() {
        // Keyed by position, so iteration order is unspecified, and out-of-range positions are
        // skipped.
        Map itemsMap = new HashMap();
        for (Object aSelected : selected) {
            int selectedItemPosition = (Integer) aSelected;
            if (selectedItemPosition < items.size()) {
                itemsMap.put(selectedItemPosition, items.get(selectedItemPosition));
            }
        }
        return itemsMap;
    }

    /**
     * Возвращает информацию о том, выделен ли итем
     */
    public final boolean isSelected(final int position) {
        // Boxes the position and scans the selection list, comparing with equals.
        return this.selected.contains(position);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Возвращает итем
     */
    public final Object getItem(final int position) {
        return items.get(position);
    }

}
