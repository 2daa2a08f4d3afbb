/*
 * Tracks which of three sort columns, keyed 21, 22 and 23, is selected and which direction each
 * one uses. It supplies the selected column's name, its order string and its arrow icon.
 * toggleSort flips a column's direction, while setSort and setSortByName set it outright; each
 * reports the result to the listener when one is set. Every column keeps its own direction, so
 * going back to a column brings back its earlier order.
 */
package ru.weltelor.android.auto.app.sort;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

import ru.weltelor.android.auto.r59.R;

public final class SortManager {
  private static final int DEFAULT_COLUMN = 0;

  /**
   * Keys are the column indexes callers pass in, and each column keeps its direction across
   * changes of selection.
   */
  private HashMap<Integer, SortColumn> columns;

  Context context;
  private int selected = DEFAULT_COLUMN;
  public SortListener listener;

  public SortManager(Context context) {
    this.context = context;
    columns = new HashMap<Integer, SortColumn>();
    columns.put(21, new SortColumn(this, "Year"));
    columns.put(22, new SortColumn(this, "DateUpdate"));
    columns.put(23, new SortColumn(this, "Price"));
  }

  /**
   * Returns null for any index other than the selected one, so only the active column gets an
   * arrow, chosen by that column's ascending flag.
   */
  public final Drawable iconFor(int index) {
    Drawable selectedIcon = null;
    if (index == selected) {
      SortColumn column = columns.get(index);
      selectedIcon = ContextCompat.getDrawable(context,
          column.ascending ? R.drawable.ic_filter_ascend : R.drawable.ic_filter_descend);
    }
    return selectedIcon;
  }

  public final String getSortColumn() {
    return columns.get(selected).name;
  }

  public final String getSortOrder() {
    return columns.get(selected).getOrder();
  }

  /**
   * The first toggle on a fresh column turns false into true, so it starts ascending; the listener
   * gets true exactly when getOrder yields "asc".
   */
  public final void toggleSort(int index) {
    selected = index;
    SortColumn sel = columns.get(selected);
    sel.ascending = !sel.ascending;
    if (listener != null) {
      listener.onSortChanged(sel.name, "asc".equals(sel.getOrder()));
    }
  }

  public final void setSort(int index, final boolean ascending) {
    selected = index;
    SortColumn sel = columns.get(selected);
    sel.ascending = ascending;
    if (listener != null) {
      listener.onSortChanged(sel.name, ascending);
    }
  }

  /**
   * A name that matches no column changes nothing and calls no listener; any sortOrder other than
   * "asc", null included, means descending.
   */
  public final void setSortByName(String name, String sortOrder) {
    for (Map.Entry<Integer, SortColumn> entry : columns.entrySet()) {
      if (entry.getValue().name.equals(name)) {
        setSort(entry.getKey(), "asc".equals(sortOrder));
      }
    }
  }

  /**
   * True once any of keys 21 to 23 has been selected, since all of them exceed DEFAULT_COLUMN,
   * which is 0.
   */
  public final boolean isSorted() {
    return selected > DEFAULT_COLUMN;
  }
}
