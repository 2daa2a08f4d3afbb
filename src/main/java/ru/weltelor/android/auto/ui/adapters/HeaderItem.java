/*
 * Category row with zero counts, used only as a group title.
 */
package ru.weltelor.android.auto.ui.adapters;

final class HeaderItem extends CategoryItem {
    HeaderItem(String title) {
        super(title, 0, 0);
    }
}
