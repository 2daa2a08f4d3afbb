/*
 * Base for handlers that turn a map into a list of Longs through the fragment's selection and pass
 * that list to onItemsLoaded.
 */
package ru.weltelor.android.auto.ui.fragments;

import java.util.List;
import java.util.Map;

public abstract class MappedResultHandler {
    final SavedQueriesFragment fragment;

    protected MappedResultHandler(SavedQueriesFragment paramSavedQueriesFragment) {
        this.fragment = paramSavedQueriesFragment;
    }

    public final void dispatchMap(Map<Integer, Long> paramMap) {
        onItemsLoaded(fragment.selection.toList(paramMap));
    }

    protected abstract void onItemsLoaded(List<Long> paramList);
}
