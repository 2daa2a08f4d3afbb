/*
 * Marker interface that adds nothing to SearchView2.
 */
package ru.weltelor.android.auto.ui.fragments;

import ru.weltelor.android.auto.ui.contracts.SearchView2;

public interface ListContract extends SearchView2 {
}
