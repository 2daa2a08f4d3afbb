/*
 * Set of the two sort parameter names, order and dir, filled on construction.
 */
package ru.weltelor.android.auto.ui.fragments;

import java.util.HashSet;

final class SortParamSet extends HashSet<String> {
    final SearchResultFragment fragment;

    SortParamSet(SearchResultFragment fragment) {
        this.fragment = fragment;
        add("order");
        add("dir");
    }
}
