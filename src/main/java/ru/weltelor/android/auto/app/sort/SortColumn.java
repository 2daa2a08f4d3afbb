/*
 * Sort state of one named column for SortManager; ascending starts false, and getOrder turns it
 * into "asc" or "desc".
 */
package ru.weltelor.android.auto.app.sort;

final class SortColumn {
  final SortManager owner;
  boolean ascending;

  String name;

  public SortColumn(SortManager manager, String name) {
    this.owner = manager;
    this.ascending = false;
    this.name = name;
  }

  public final String getOrder() {
    String order;
    if (ascending) {
      order = "asc";
    } else {
      order = "desc";
    }
    return order;
  }
}
