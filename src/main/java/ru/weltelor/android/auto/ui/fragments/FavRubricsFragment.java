/*
 * Lists the user's favourite rubrics with their counts, and opens a rubric when its row is tapped.
 * loadRubrics checks the network first and then authorization before starting loader 1.
 * FavLoaderCallbacks stores the result in stat and passes it to the adapter. The empty view
 * switches between progress, empty, no-network, load-failed and sign-in messages, each with its
 * own button listener. The flags 1, 2, 4, 8 and 16 record which lifecycle steps have run, and the
 * teardown methods check them.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.api.auto.param.RubricParams;
import ru.weltelor.android.auto.model.objects.MyStatus;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.sync.SwipeRefreshScrollListener;
import ru.weltelor.android.auto.ui.adapters.CategoriesAdapter;
import ru.weltelor.android.auto.ui.adapters.CategoryItem;
import ru.weltelor.android.auto.ui.contracts.AdvertisementListView;
import ru.weltelor.android.auto.ui.contracts.ClearableView;
import ru.weltelor.android.auto.ui.contracts.ProgressView;
import ru.weltelor.android.auto.ui.contracts.RubricView;
import ru.weltelor.android.auto.ui.presenters.FavRubricsPresenter;
import ru.weltelor.android.auto.ui.presenters.FavRubricsView;
import ru.weltelor.android.auto.ui.presenters.PresenterFactory;
import ru.weltelor.android.utils.library.view.EmptyView;

public class FavRubricsFragment extends BaseAuthFragment implements
        ListView.OnItemClickListener,
        ProgressView,
        ClearableView,
        FavRubricsView {
    protected ListView listView;
    protected EmptyView emptyView;
    protected RubricView controller;
    protected AdvertisementListView formListener;
    SwipeRefreshLayout refreshLayout;
    protected CategoriesAdapter adapter;
    /**
     * Latest loaded stats. It is null before the first success and after clearContent, and refresh
     * does nothing while it is null.
     */
    protected MyStatus stat;
    /**
     * These three listeners are built once in onCreate, so every message shown in the empty view
     * reuses the same instances.
     */
    private View.OnClickListener emptyClickListener;
    private View.OnClickListener errorClickListener;
    private View.OnClickListener authClickListener;

    /**
     * Used by the retry button: reload is true, so the loader is restarted.
     */
    static void access$800(final FavRubricsFragment fragment) {
        fragment.loadRubrics(true);
    }

    static void access$1100(final FavRubricsFragment fragment) {
        // Resets the empty view to the empty-favourites message before giving the stats to the
        // adapter. stat must be non-null here.
        fragment.showEmptyFavorites();
        fragment.adapter.setStats(fragment.stat.stats);
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        final FragmentActivity activity = getActivity();
        try {
            // The activity must implement both RubricView and AdvertisementListView, or onAttach
            // fails with the rethrown ClassCastException.
            controller = (RubricView) activity;
            formListener = (AdvertisementListView) activity;
        } catch (final ClassCastException cce) {
            throw new ClassCastException(
                    activity.toString() + " must implement IFavController and IFormActionListener");
        }
        // Flag 1 marks that controller and formListener are set. onActivityCreated loads only when
        // this flag is set.
        addState(1);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (hasState(1)) {
            controller = null;
            formListener = null;
            removeState(1);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // RubricStatMapper filters the stats so that only rubrics with favourites become rows.
        adapter = new CategoriesAdapter(getActivity(), new RubricStatMapper(this));
        emptyClickListener = new EmptyActionClickListener(this);
        authClickListener = new ReloadClickListener(this);
        errorClickListener = new EmptyStateClickListener(this);
        addState(2);
    }

    @Override
    protected final String getScreenName() {
        return "FavRubricsFragment";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (hasState(2)) {
            removeState(2);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        addState(16);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (hasState(16)) {
            removeState(16);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.common_swipeable_list, container, false);

        emptyView = (EmptyView) view.findViewById(R.id.empty);
        // emptyClickListener must already exist, so onCreate has to run before this.
        showEmptyFavorites();

        listView = (ListView) view.findViewById(R.id.list);
        listView.setEmptyView(emptyView);
        listView.setAdapter(adapter);
        listView.setDivider(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.basic_light_gray)));
        listView.setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.divider_height));
        listView.setOnItemClickListener(this);

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.ptr_layout);
        refreshLayout.setOnRefreshListener(new StatsRefreshListener(this));
        refreshLayout.setColorSchemeResources(R.color.accent);

        // Removed again in onDestroyView, guarded by flag 4.
        listView.setOnScrollListener(new SwipeRefreshScrollListener(refreshLayout));

        addState(4);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (hasState(4)) {
            listView.setOnScrollListener(null);
            removeState(4);
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (hasState(1)) {
            setTitle(R.string.title_favourites);
            // The first load uses initLoader, so an existing loader 1 is reused instead of
            // fetching again.
            loadRubrics(false);
            addState(8);
        }
    }

    @Override
    protected final PresenterFactory getPresenterKey() {
        return FavRubricsPresenter.getFactory();
    }

    @Override
    public final void refresh() {
        if (stat != null) {
            // Only runs after a successful load has set stat.
            getLoaderManager().restartLoader(1, null, new FavLoaderCallbacks(this));
        }
    }

    final boolean hasItems() {
        return adapter.getItems().size() > 0;
    }

    @Override
    public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
        final CategoryItem clickedAdapterItem = (CategoryItem) parent.getAdapter().getItem(position);
        // Builds the rubric parameters from the title string of the tapped row.
        controller.showRubric(RubricParams.fromRubricString(clickedAdapterItem.title));
    }

    private void loadRubrics(final boolean reload) {
        // The network is checked before authorization, so an offline user who is not signed in
        // sees the network message first.
        if (!App.getNetworkRunner().checkOnline(false)) {
            // When rows are already shown they are kept, and a toast reports the failure. Only an
            // empty list gets the full no-network message.
            if (hasItems()) {
                refreshLayout.setRefreshing(false);
                Toast.makeText(getContext(), R.string.error_connection, Toast.LENGTH_LONG).show();
            } else {
                showNoNetwork();
            }
            return;
        }
        if (!App.isAuthorized()) {
            showAuthRequired();
            return;
        }
        showEmptyState();
        // reload true restarts the loader and drops earlier data, while false reuses a running or
        // finished loader.
        if (reload) {
            getLoaderManager().restartLoader(1, null, new FavLoaderCallbacks(this));
        } else {
            getLoaderManager().initLoader(1, null, new FavLoaderCallbacks(this));
        }
    }

    final void showEmptyFavorites() {
        emptyView.showMessage(getString(R.string.favorites_empty_text),
                              getString(R.string.favorites_empty_button_text),
                              emptyClickListener);
    }

    @Override
    public final void showEmptyState() {
        emptyView.showProgress("");
    }

    @Override
    public final void showNoNetwork() {
        emptyView.showMessage(getString(R.string.error_connection),
                              getString(R.string.error_button),
                              errorClickListener);
    }

    @Override
    public final void setDuration(final long errorCode) {
        final String errorText = getString(R.string.fav_stats_load_failed);
        emptyView.showMessage(errorText, getString(R.string.error_button), errorClickListener);
        if (hasItems()) {
            errorHandler.showError(errorCode, errorText);
        } else {
            errorHandler.showEmptyError(errorCode, emptyView, errorText);
        }
    }

    private void showAuthRequired() {
        emptyView.showMessage(getString(R.string.favorites_auth_failed_text),
                              getString(R.string.not_logged_button),
                              authClickListener);
    }

    @Override
    public final void showProgress2() {
        // Starts a load without reloading, so an existing loader is reused.
        loadRubrics(false);
    }

    @Override
    public final void clearContent() {
        // The loader is destroyed first so a late result cannot refill stat after it is cleared.
        // Then the rows are emptied and the sign-in message is shown.
        getLoaderManager().destroyLoader(1);
        stat = null;
        adapter.setStats(new ArrayList<>());
        showAuthRequired();
    }
}
