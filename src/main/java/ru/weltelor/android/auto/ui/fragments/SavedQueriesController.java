/*
 * Strategy to which the saved queries fragment delegates taps, loading, id extraction, removal and
 * loader teardown.
 */
package ru.weltelor.android.auto.ui.fragments;

import java.util.List;
import java.util.Map;

interface SavedQueriesController {
    void toggleItem(int position);

    boolean isSelectionMode();

    void loadQueries(boolean needReset);

    @SuppressWarnings("unchecked")
    List toList(Map m);

    void removeItems(List ids);

    void destroyLoader2();
}
