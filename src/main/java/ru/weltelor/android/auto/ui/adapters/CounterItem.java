/*
 * Copies a category's title and counts so that the adapter renders it as a counter row.
 */
package ru.weltelor.android.auto.ui.adapters;

final class CounterItem extends CategoryItem {
    CounterItem(CategoryItem stat) {
        super(stat.title, stat.count, stat.total);
    }
}
