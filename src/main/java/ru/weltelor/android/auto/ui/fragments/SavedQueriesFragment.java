/*
 * Lists the user's saved search queries inside a parent fragment that must implement Reloadable,
 * ActionBarView and PresenterProvider, hosted by an activity implementing AdvertisementListView.
 * loadQueries clears the adapter, shows progress and hands off to the current
 * SavedQueriesController. showQueries adds a loaded list, and setDuration shows the failure path
 * with a retry button. A long press toggles an item and starts RemoveActionModeCallback, after
 * which taps toggle selection until none remain. Removal goes through QueryRemoveHandler's
 * confirmation dialog and returns in onActivityResult, with request code 33, to
 * selection.removeItems.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.adapters.QueryAdapter;
import ru.weltelor.android.auto.ui.contracts.ActionBarView;
import ru.weltelor.android.auto.ui.contracts.AdvertisementListView;
import ru.weltelor.android.auto.ui.fragments.dialogs.ConfirmDialogFragment;
import ru.weltelor.android.auto.ui.presenters.CountdownView;
import ru.weltelor.android.auto.ui.presenters.Presenter;
import ru.weltelor.android.auto.ui.presenters.PresenterFactory;
import ru.weltelor.android.auto.ui.presenters.SavedQueriesPresenter;
import ru.weltelor.android.utils.library.events.RequestMeta;
import ru.weltelor.android.utils.library.view.EmptyView;

/**
 * List of saved search queries. The selection strategy decides what a tap and a load do:
 * QueryListHandler by default, and QuerySelectionHandler when authorized. reset swaps
 * between them.
 */
public final class SavedQueriesFragment extends BaseAuthFragment implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, CountdownView
{
    protected EmptyView emptyView;

    /**
     * The parent, which QuerySelectionHandler reloads while the guest notice flag is still set.
     */
    protected Reloadable parentFragment;
    protected QueryAdapter queryAdapter;
    protected ListView list;
    protected AdvertisementListView formListener;
    protected boolean loading;
    protected ActionBarView queryController;
    /**
     * Non-null from construction on, and replaced only in onCreate and reset.
     */
    protected SavedQueriesController selection;
    protected QueryRemoveHandler removeAction;

    private View.OnClickListener emptyAddListener, retryListener;
    private String errorButtonText;

    /**
     * Set through attachPresenter. QuerySelectionHandler.removeItems calls its saveQueries.
     */
    SavedQueriesPresenter presenter;
    /**
     * Defaults to 1 and is overwritten from saved state, arguments or updateArguments. It is
     * passed along on navigation and by EmptyAddListener.
     */
    int queryType = 1;

    public SavedQueriesFragment() {
        loading = false;
        // This is the default until onCreate or reset picks a handler from the auth state.
        selection = new QueryListHandler(this);
    }

    @Override
    protected final void attachPresenter(Presenter presenter) {
        // The cast throws ClassCastException if the factory from getPresenterKey yields another
        // presenter type.
        this.presenter = (SavedQueriesPresenter) presenter;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        FragmentActivity activity = getActivity();
        try {
            formListener = (AdvertisementListView) activity;
            // Both casts use the parent fragment. A missing parent casts to null without throwing,
            // which leaves these fields null.
            parentFragment = (Reloadable) getParentFragment();
            queryController = (ActionBarView) getParentFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement IFormActionListener and IQueryController");
        }

        addState(1);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        if (hasState(1)) {
            formListener = null;
            parentFragment = null;
            queryController = null;

            removeState(1);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // Without authorization, the constructor's handler stays in place.
        if (App.isAuthorized()) {
            selection = new QuerySelectionHandler(this);
        }

        queryAdapter = new QueryAdapter(getActivity());
        // Counters are switched on here and again in onStart, and switched off in onStop.
        queryAdapter.setCountersVisible(true);
        removeAction = new QueryRemoveHandler(this);
        errorButtonText = getString(R.string.error_button);

        emptyAddListener = new EmptyAddListener(this);
        retryListener = new SavedQueriesRetryListener(this);

        addState(2);
    }

    @Override
    protected final String getScreenName() {
        return "SavedQueriesFragment";
    }

    @Override
    protected final RequestMeta buildAnalyticsParams() {
        return null;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (hasState(2)) {
            // queryController is still set here because onDetach runs after onDestroy.
            queryAdapter.stopObserving();
            queryController.hideToolbar();
            removeState(2);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Saved state is read before the arguments, so on recreation the arguments are not
            // consulted.
            queryType = SearchFormFragment.getSearchType(savedInstanceState);
        } else if (getArguments() != null) {
            queryType = SearchFormFragment.getSearchType(getArguments());
        }
        // Observing follows selection mode, so it must be set again whenever selection is
        // replaced, as in reset.
        queryAdapter.setObserving(selection.isSelectionMode());

        View view = inflater.inflate(R.layout.common_list, container, false);

        // Empty and list
        emptyView = (EmptyView) view.findViewById(R.id.empty);
        // The list shows this no-queries message only while the adapter is empty. loadQueries
        // later switches it to progress.
        showEmptyState5();

        list = (ListView) view.findViewById(R.id.list);
        list.setEmptyView(emptyView);

        // Get and set adapter
        list.setAdapter(queryAdapter);
        list.setDivider(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.basic_light_gray)));
        list.setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.divider_height));

        list.setOnItemClickListener(this);
        list.setOnItemLongClickListener(this);
        list.setOnScrollListener(new ListScrollListener(this));

        addState(4);
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (hasState(4)) {
            removeState(4);
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (hasState(1)) {
            // With QuerySelectionHandler, false leads to initLoader, so an existing loader
            // redelivers its last result.
            loadQueries(false);
            addState(8);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        queryAdapter.setCountersVisible(true);
        addState(16);
    }

    @Override
    public final void onStop() {
        super.onStop();

        if (hasState(16)) {
            queryAdapter.setCountersVisible(false);
            removeState(16);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 33 matches the target request code set by QueryRemoveHandler. Any other result code
        // removes nothing.
        if ((requestCode == 33) && (resultCode == Activity.RESULT_OK)) {
            Bundle result = ConfirmDialogFragment.getExtras(data);
            // Reads the array under the same "ids" key that QueryRemoveHandler stored. A null
            // array is skipped.
            long[] ids = result.getLongArray("ids");
            if (ids != null) {
                List l = new ArrayList();
                for (long id : ids) {
                    // Each id is boxed to Long, matching the List that removeItems expects.
                    l.add(id);
                }
                selection.removeItems(l);
            }
        }
    }

    @Override
    public final void updateArguments(Bundle args) {
        // Only queryType changes here. No reload is started.
        queryType = SearchFormFragment.getSearchType(args);
    }

    @Override
    public final void reset() {
        // The old handler tears down its loader before it is replaced.
        selection.destroyLoader2();
        selection = App.isAuthorized() ? new QuerySelectionHandler(this) : new QueryListHandler(this);
        queryAdapter.setObserving(selection.isSelectionMode());
        // dismiss reloads with needReset true, so the new handler starts a fresh load instead of
        // reusing one.
        dismiss();
    }

    @Override
    protected final PresenterProvider getPresenterProvider() {
        return (PresenterProvider) getParentFragment();
    }

    @Override
    protected final PresenterFactory getPresenterKey() {
        return SavedQueriesPresenter.getFactory();
    }

    @Override
    public final void dismiss() {
        loading = false;
        // true forces a restart rather than reuse of a previous result.
        loadQueries(true);
    }

    @Override
    public final void showTime(long timeout) {
        errorHandler.showError(timeout, getString(R.string.error_action_saved_queries, "удалить"));
    }

    @Override
    public final void showEmptyState() {
        // Shows the progress indicator. loadQueries calls this right after clearing the adapter,
        // so emptyView is the visible view.
        emptyView.showProgress("");
    }

    @Override
	public final void showNoNetwork() {
        emptyView.showMessage(getString(R.string.error_connection), errorButtonText, retryListener);
	}

    @Override
    public final void setDuration(long timeout) {
        String msg = getString(R.string.saved_queries_load_failed);
        emptyView.showMessage(msg, errorButtonText, retryListener);
        // The message and retry button are set first. errorHandler then gets the timeout along
        // with the same view and text.
        errorHandler.showEmptyError(timeout, emptyView, msg);
    }

    protected final void showQueries(List list) {
        // The no-queries message is set before items are added, so it shows only if the list stays
        // empty.
        showEmptyState5();
        queryAdapter.addItems(list);
    }

    void loadQueries(boolean needReset) {
		// Clearing first makes emptyView visible, and it then displays the progress set next.
		queryAdapter.clear();
        showEmptyState();

		selection.loadQueries(needReset);
	}

    private void showEmptyState5() {
        emptyView.showMessage(getString(R.string.queries_empty_data_text),
                getString(R.string.queries_empty_data_button_text), emptyAddListener);
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Outside selection mode a tap belongs to the controller, so it navigates instead of
        // selecting.
        if (!queryController.isSelectionActive()) {
            selection.toggleItem(position);
        } else {
            queryAdapter.toggleSelection(position);
            updateSelectionTitle();
            if (queryAdapter.getSelectedItems().size() == 0) {
                queryController.hideToolbar();
            }
        }
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The toggle happens before the mode check, so the first long press selects the item and
        // starts the mode with a title of "1".
        queryAdapter.toggleSelection(i);
        if (!queryController.isSelectionActive()) {
            queryController.startActionMode(new RemoveActionModeCallback(this));
            updateSelectionTitle();
        } else {
            updateSelectionTitle();
            // Deselecting the last item by long press hides the toolbar, just as a tap does.
            if (queryAdapter.getSelectedItems().size() == 0) {
                queryController.hideToolbar();
            }
        }
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

    private void updateSelectionTitle() {
        // The title is only the selected count, e.g. "3" when three items are selected.
        queryController.setTitle(String.valueOf(queryAdapter.getSelectedItems().size()));
    }
}
