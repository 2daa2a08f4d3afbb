/*
 * Saved-query strategy that the fragment picks when App.isAuthorized is true. A tap opens the
 * query's advertisement page and drops its counter. Loading either shows the offline state or
 * starts loader 1 with ItemLoaderCallbacks. While the guestNotify flag for the login's slot is
 * true, loading also reloads the parent and calls disableNotify. Removal converts a selection map
 * to ids with toList and passes them to the presenter.
 */
package ru.weltelor.android.auto.ui.fragments;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.api.auto.param.RubricParams;
import ru.weltelor.android.auto.app.queries.QueryRepository;
import ru.weltelor.android.auto.app.queries.RemoveQueryTask;
import ru.weltelor.android.auto.app.guests.UserSlotStore;
import ru.weltelor.android.auto.model.objects.Query;
import ru.weltelor.android.auto.ui.adapters.QueryAdapter;

final class QuerySelectionHandler implements SavedQueriesController {
    final SavedQueriesFragment fragment;
    QuerySelectionHandler(SavedQueriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void toggleItem(int position) {
        Query query = (Query) fragment.queryAdapter.getItem(position);
        // For the default type, opening a query also queues a RemoveQueryTask for its id on the
        // repository's newSender.
        if (SearchFormFragment.isDefaultType(fragment.queryType)) {
            QueryRepository queriesManager = App.getQueriesManager();
            long id = query.getId();
            queriesManager.newSender.sendRequest(new RemoveQueryTask(queriesManager, id));
        }
        // The query's own id goes to showAdvertisementPage together with its rubric pair and the
        // fragment's queryType.
        RubricParams argument = RubricParams.create(query.getRubric(), query.getSubrubric());
        fragment.formListener.showAdvertisementPage(argument, query.getId(), fragment.queryType);
        QueryAdapter queryAdapter = fragment.queryAdapter;
        // The item at the same position is read again so that its id can be removed from the
        // adapter's counts.
        long j = ((Query) queryAdapter.getItem(position)).getId();
        queryAdapter.counts.remove(j);
    }

    @Override
    public final boolean isSelectionMode() {
        // Selection mode is tied to the default query type, and the fragment feeds this value into
        // queryAdapter.setObserving.
        return SearchFormFragment.isDefaultType(fragment.queryType);
    }

    @Override
    public final void loadQueries(boolean needReset) {
        if (!App.getNetworkRunner().checkOnline(false)) {
            fragment.showNoNetwork();
        } else {
            String login = App.getAuthManager().storage.readLastEmail();
            UserSlotStore userDataInfo = App.getUserDataInfo();
            // The key joins "guestNotify" with the slot index of the last email. A missing key
            // reads as true, so this branch runs until a false value is stored for that slot.
            if (userDataInfo.getPrefs().getBoolean("guestNotify" + userDataInfo.getSlotIndex(login), true)) {
                fragment.parentFragment.reload();
                App.getUserDataInfo().disableNotify(login);
            }
            // restartLoader drops an existing loader 1 and fetches again. initLoader reuses the
            // existing loader and redelivers its last result, if there is one.
            if (needReset) {
                fragment.getLoaderManager().restartLoader(1, null, new ItemLoaderCallbacks(fragment));
            } else {
                fragment.getLoaderManager().initLoader(1, null, new ItemLoaderCallbacks(fragment));
            }
        }
	}

    @Override
    public final List toList(Map m) {
        List result = new ArrayList();

        // Only the map's values are used, so ids come out in the map's value iteration order and
        // the keys are ignored.
        Query[] query = (Query[]) m.values().toArray(new Query[m.size()]);
        for (Query q : query) {
            result.add(q.getId());
        }

        return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void removeItems(List ids) {
        // Receives the ids that the fragment rebuilds in onActivityResult after the confirmation
        // dialog.
        fragment.presenter.saveQueries(ids);
    }

    @Override
    public final void destroyLoader2() {
        // Id 1 is the loader that loadQueries starts. reset calls this before it replaces the
        // handler.
        fragment.getLoaderManager().destroyLoader(1);
    }
}
