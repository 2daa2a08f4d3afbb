/*
 * Names the contract for the models screen's view; it adds nothing to SearchView2.
 */
package ru.weltelor.android.auto.ui.fragments;

import ru.weltelor.android.auto.ui.contracts.SearchView2;

public interface ModelsViewContract extends SearchView2
{
}
