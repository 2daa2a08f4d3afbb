/*
 * Told by SortManager the column name and direction after each toggle or explicit sort.
 */
package ru.weltelor.android.auto.app.sort;

public interface SortListener {
  void onSortChanged(String name, boolean ascend);
}
