/*
 * Shows the stored search queries (TempQuery) in a list and lets the user either rerun one or
 * select several for removal. Items arrive through loader id 1 with QueriesLoaderCallbacks,
 * started once in onActivityCreated and restarted by refresh. A tap outside selection reruns the
 * query through TempQueryPresenter.search and the activity's showAdvertisementSearch; a long tap
 * starts QueriesActionModeCallback on the parent fragment, after which taps toggle rows and the
 * title shows the count. A confirmation dialog returns the chosen positions with request code 32,
 * and they go to TempQueryPresenter.saveQueries. State bits 1, 2 and 4 guard each teardown step so
 * it only undoes work that actually ran.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import ru.weltelor.android.auto.model.objects.TempQuery;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.adapters.QueryAdapter;
import ru.weltelor.android.auto.ui.contracts.ActionBarView;
import ru.weltelor.android.auto.ui.contracts.AdvertisementListView;
import ru.weltelor.android.auto.ui.fragments.dialogs.ConfirmDialogFragment;
import ru.weltelor.android.auto.ui.presenters.Presenter;
import ru.weltelor.android.auto.ui.presenters.PresenterFactory;
import ru.weltelor.android.auto.ui.presenters.TempQueryPresenter;
import ru.weltelor.android.auto.ui.presenters.TempQueryView;
import ru.weltelor.android.utils.library.events.RequestMeta;
import ru.weltelor.android.utils.library.view.EmptyView;

public final class LastQueriesFragment extends BaseAuthFragment implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, TempQueryView {

    @Nullable
    protected ListView listView;
    @Nullable
    protected EmptyView emptyView;

    private View.OnClickListener addClickListener;
    @Nullable
    protected QueryAdapter adapter;
    @Nullable
    protected AdvertisementListView listener;
    @Nullable
    protected ActionBarView actionListener;
    @Nullable
    protected List items;
    /**
     * Presenter handed over by the base class through attachPresenter.
     */
    private TempQueryPresenter selectionHolder;

    /**
     * Search type passed on to showAdvertisementSearch and scrollToPosition; it stays 1 when
     * neither saved state nor arguments are present.
     */
    int mode = 1;

    @Override
    protected final void attachPresenter(@NonNull Presenter p) {
        // The provider is asked for TempQueryPresenter's factory in getPresenterKey, so the
        // presenter given here is cast to that type.
        selectionHolder = (TempQueryPresenter) p;
    }

    /**
     * Присоединение к активити. Нужно проверить, что активити имплементит интерфейс,
     * и зацепить слушатель.
     *
     * @param context контекст
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        FragmentActivity activity = getActivity();
        // Both casts share one try block, so a failure of either is rethrown with the activity's
        // name in the message.
        try {
            listener = (AdvertisementListView) activity;
            actionListener = (ActionBarView) getParentFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement IFormActionListener");
        }

        // Bit 1 records that the listeners are set; onDetach clears them only when it is present,
        // and onActivityCreated starts loading only when it is present.
        addState(1);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        if (hasState(1)) {
            listener = null;
            actionListener = null;
            removeState(1);
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The adapter and the empty-view button listener are created once per fragment instance,
        // so they outlive view recreation; bit 2 lets onDestroy stop the adapter and hide the
        // toolbar only when they exist.
        adapter = new QueryAdapter(getActivity());
        addClickListener = new QueriesButtonListener(this);

        addState(2);
    }

    @Override
    protected final String getScreenName() {
        return "LastQueriesFragment";
    }

    @Override
    protected final RequestMeta buildAnalyticsParams() {
        // This screen sends no analytics parameters.
        return null;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (hasState(2)) {
            adapter.stopObserving();
            actionListener.hideToolbar();
            removeState(2);
        }
    }

    @Nullable
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Saved state takes priority over arguments; e.g. after a rotation the saved search type
        // is used even if the arguments hold another one.
        if (savedInstanceState != null) {
            mode = SearchFormFragment.getSearchType(savedInstanceState);
        } else if (getArguments() != null) {
            mode = SearchFormFragment.getSearchType(getArguments());
        }

        View view = inflater.inflate(R.layout.common_list, container, false);

        emptyView = (EmptyView) view.findViewById(R.id.empty);
        this.listView = (ListView) view.findViewById(R.id.list);
        // The ListView switches to the empty view by itself whenever the adapter has no rows.
        this.listView.setEmptyView(this.emptyView);
        this.listView.setAdapter(this.adapter);
        this.listView.setDivider(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.basic_light_gray)));
        this.listView.setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.divider_height));
        this.listView.setOnItemClickListener(this);
        this.listView.setOnItemLongClickListener(this);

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

        // initLoader reuses an existing loader with id 1, so re-creating the activity does not
        // fetch the queries again.
        if (hasState(1)) {
            loadQueries(false);
            addState(8);
        }
    }

    @Override
    public final void updateArguments(Bundle savedInstanceState) {
        mode = SearchFormFragment.getSearchType(savedInstanceState);
    }

    @NonNull
    @Override
    protected final PresenterProvider getPresenterProvider() {
        // The parent fragment must implement PresenterProvider, otherwise the cast throws.
        return (PresenterProvider) getParentFragment();
    }

    @NonNull
    @Override
    protected final PresenterFactory getPresenterKey() {
        return TempQueryPresenter.getFactory();
    }

    @Override
    public final void refresh() {
        // Clearing items and restarting the loader forces fresh data instead of the loader's
        // cached result.
        this.items = null;
        loadQueries(true);
    }

    @Override
    public final void showEmptyState() {
        emptyView.b("");
    }

    @Override
    public final void showNoNetwork() {
        //do nothing
    }

    @Override
    public final void setDuration(long duration) {

    }


    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // isSelectionActive on the parent decides the tap: outside selection it reruns the query,
        // inside it toggles the tapped row.
        if (!this.actionListener.isSelectionActive()) {
            Adapter adapter = parent.getAdapter();
            TempQuery query = (TempQuery) adapter.getItem(position);
            TempQueryPresenter.search(query);
            this.listener.showAdvertisementSearch(query.rubric, query.params, query.descParams, this.mode);
        } else {
            this.adapter.toggleSelection(position);
            this.updateCount();
            // Deselecting the last row hides the toolbar, e.g. a selection of 1 toggled off gives
            // size 0.
            if (this.adapter.getSelectedItems().size() == 0) {
                this.actionListener.hideToolbar();
            }
        }
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is toggled before the count is read, so the first long tap on a row already
        // shows the title "1".
        this.adapter.toggleSelection(position);

        if (!this.actionListener.isSelectionActive()) {
            this.actionListener.startActionMode(new QueriesActionModeCallback(this));
            this.updateCount();
        } else {
            this.updateCount();
            if (this.adapter.getSelectedItems().size() == 0) {
                this.actionListener.hideToolbar();
            }
        }

        // Returning true consumes the long tap, so the item click handler does not run for the
        // same gesture.
        return true;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 32 is the request code QueriesActionModeCallback sets when it targets this fragment
            // with the confirm dialog; only RESULT_OK acts, so a cancelled dialog leaves the
            // queries untouched.
            case 32:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = ConfirmDialogFragment.getExtras(data);

                    // "positions" is the key under which QueriesActionModeCallback stores the
                    // selected row positions in the dialog's arguments.
                    ArrayList<Integer> positions = bundle.getIntegerArrayList("positions");
                    TempQueryPresenter.saveQueries(positions);

                }
                break;
        }
    }

    private void loadQueries(boolean isRefresh) {
        // The adapter is emptied and the empty state reset before each load; restartLoader
        // discards the old loader's data, while initLoader may deliver an already loaded result at
        // once.
        this.adapter.clear();
        this.showEmptyState();
        if (isRefresh) {
            getLoaderManager().restartLoader(1, null, new QueriesLoaderCallbacks(this));
        } else {
            getLoaderManager().initLoader(1, null, new QueriesLoaderCallbacks(this));
        }
    }

    /**
     * Sets up the empty view with the no-data text and a button wired to QueriesButtonListener,
     * then replaces the adapter rows with items.
     */
    protected final void showEmptyView() {
        String emptyText = this.getString(R.string.queries_empty_data_text);
        emptyView.a(emptyText, getString(R.string.queries_empty_data_button_text), addClickListener);
        adapter.replaceItems(items);
    }

    private void updateCount() {
        // The title is the number of selected rows as text, e.g. "2" after two rows are toggled
        // on.
        actionListener.setTitle(String.valueOf(adapter.getSelectedItems().size()));
    }

}
