/*
 * A HashSet of strings that starts out holding the keys "order" and "dir", tied to one
 * MyListFragment.
 */
package ru.weltelor.android.auto.ui.fragments;

import java.util.HashSet;

final class SortKeySet2 extends HashSet<String>
{
    final MyListFragment fragment;
    
    SortKeySet2(final MyListFragment fragment) {
        super();
        this.fragment = fragment;
        this.add("order");
        this.add("dir");
    }
}
