package ru.weltelor.android.auto.ui.fragments;

import ru.weltelor.android.auto.ui.contracts.SearchView2;

/**
 * Declares nothing beyond SearchView2; it only serves as a distinct type.
 */
public interface FavRubricsCallbacks extends SearchView2 {

}
