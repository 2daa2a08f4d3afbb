/*
 * Row model for a category: a display title plus a count and a total that CategoriesAdapter
 * renders as "count/total".
 */
package ru.weltelor.android.auto.ui.adapters;

public class CategoryItem {

    public String title = "";
    long count, total;

    public CategoryItem(String title, long count, long total) {
        this.title = title;
        this.count = count;
        this.total = total;
    }
}
