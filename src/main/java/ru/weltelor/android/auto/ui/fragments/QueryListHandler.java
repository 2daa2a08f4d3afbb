/*
 * SavedQueriesController for SavedQueriesFragment. It loads queries through loader 2 with
 * ListLoaderCallbacks and opens a search when an item is chosen. It reports no selection mode and
 * deletes queries through SavedQueriesPresenter.
 */
package ru.weltelor.android.auto.ui.fragments;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ru.weltelor.android.auto.model.objects.TempQuery;
import ru.weltelor.android.auto.ui.presenters.SavedQueriesPresenter;
import ru.weltelor.android.utils.library.IntClamp;

final class QueryListHandler implements SavedQueriesController {
    final SavedQueriesFragment fragment;

    QueryListHandler(SavedQueriesFragment paramSavedQueriesFragment) {
        this.fragment = paramSavedQueriesFragment;
    }

    @Override
    public final void toggleItem(int paramInt) {
        // The item at this position must be a TempQuery; its rubric, params and desc params open
        // an ad search of the fragment's query type.
        TempQuery tempQuery = (TempQuery) fragment.queryAdapter.getItem(paramInt);
        fragment.formListener.showAdvertisementSearch(tempQuery.rubric, tempQuery.params, tempQuery.descParams, this.fragment.queryType);
    }

    @Override
    public final boolean isSelectionMode() {
        return false;
    }

    @Override
    public final void loadQueries(boolean paramBoolean) {
        // restartLoader drops any earlier result and loads again, while initLoader reuses an
        // existing loader 2 and its data.
        if (paramBoolean) {
            fragment.getLoaderManager().restartLoader(2, null, new ListLoaderCallbacks(this.fragment));
            return;
        }
        fragment.getLoaderManager().initLoader(2, null, new ListLoaderCallbacks(this.fragment));
    }

    @Override
    public final List toList(Map paramMap) {
        ArrayList localArrayList = new ArrayList();
        Iterator localIterator = paramMap.keySet().iterator();
        // Only the Integer keys are used, widened to Long. The values are ignored, and the order
        // follows the map's key set.
        while (localIterator.hasNext())
            localArrayList.add(Long.valueOf(((Integer) localIterator.next()).intValue()));
        return localArrayList;
    }

    @Override
    public final void removeItems(List paramList) {
        SavedQueriesPresenter presenter = fragment.presenter;
        List<Integer> ids = new ArrayList<>();
        for (Object id : paramList) {
            // Each Long id goes back to an int through IntClamp.toInt before the delete.
            ids.add(Integer.valueOf(IntClamp.toInt(((Long) id).longValue())));
        }
        SavedQueriesPresenter.deleteQueries(ids);
    }

    @Override
    public final void destroyLoader2() {
        fragment.getLoaderManager().destroyLoader(2);
    }
}
