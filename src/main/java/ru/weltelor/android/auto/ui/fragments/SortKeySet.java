/*
 * String set filled at construction with exactly the keys "order" and "dir".
 */
package ru.weltelor.android.auto.ui.fragments;

import java.util.HashSet;

final class SortKeySet extends HashSet<String> {
    final FavoriteAdsFragment fragment;

    SortKeySet(final FavoriteAdsFragment fragment) {
        this.fragment = fragment;
        add("order");
        add("dir");
    }
}
