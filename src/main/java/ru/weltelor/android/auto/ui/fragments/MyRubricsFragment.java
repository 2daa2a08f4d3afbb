/*
 * Shows the user's ad statistics grouped by rubric and asks the host activity to open a rubric
 * when a row is tapped. Loading has two steps: onActivityCreated calls loadProfile, whose loader 1
 * reports to ProfileLoaderCallbacks, and unless the profile is banned that calls loadStatus, whose
 * loader 2 reports to StatusLoaderCallbacks, which stores the status and passes its stats to the
 * adapter. The EmptyView, set as the list's empty view, carries every state other than the list:
 * progress, empty data, no network, load failed, not logged in and banned, each with a button
 * listener built in onCreate. Lifecycle steps are recorded as state flags 1, 2, 4, 8 and 16 so
 * teardown undoes only what ran.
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
import ru.weltelor.android.auto.model.objects.ProfileData;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.sync.SwipeRefreshScrollListener;
import ru.weltelor.android.auto.ui.adapters.CategoriesAdapter;
import ru.weltelor.android.auto.ui.adapters.CategoryItem;
import ru.weltelor.android.auto.ui.contracts.AdvertisementView;
import ru.weltelor.android.auto.ui.contracts.ProgressView;
import ru.weltelor.android.auto.ui.presenters.MyRubricsPresenter;
import ru.weltelor.android.auto.ui.presenters.MyRubricsView;
import ru.weltelor.android.auto.ui.presenters.PresenterFactory;
import ru.weltelor.android.auto.ui.views.RulesLinkListener;
import ru.weltelor.android.utils.library.view.EmptyView;

public class MyRubricsFragment extends BaseAuthFragment implements AdapterView.OnItemClickListener, ProgressView, ru.weltelor.android.auto.ui.contracts.ClearableView, MyRubricsView {
    protected EmptyView emptyView;
    protected ListView listView;
    protected CategoriesAdapter adapter;
    /**
     * Host activity, set in onAttach and cleared in onDetach; null outside that span.
     */
    protected AdvertisementView controller;
    /**
     * Set once by ProfileLoaderCallbacks; while it is non-null the profile callback ignores
     * further results and the retry button loads only statistics.
     */
    protected ProfileData profile;
    /**
     * Last statistics from StatusLoaderCallbacks; showEmpty restarts loading only when this is
     * non-null.
     */
    protected MyStatus status;
    /**
     * Package access so the loader callbacks can stop or enable the pull-to-refresh spinner.
     */
    SwipeRefreshLayout refreshLayout;
    protected RulesLinkListener rulesLinkListener;

    private String errorButtonText;
    private View.OnClickListener emptyButtonListener;
    private View.OnClickListener notLoggedButtonListener;
    private View.OnClickListener errorButtonListener;
    /**
     * Package access so ProfileLoaderCallbacks can attach it to the banned message.
     */
    View.OnClickListener bannedButtonListener;

    static void reloadProfile(MyRubricsFragment fragment) {
        fragment.loadProfile(true);
    }

    static void showStatus(MyRubricsFragment fragment) {
        // The empty-data message is set first; the list shows it only if the new stats leave the
        // adapter empty.
        fragment.showEmptyState4();
        fragment.adapter.setStats(fragment.status.stats);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        FragmentActivity activity = getActivity();
        try {
            this.controller = (AdvertisementView) activity;
            // Flag 1 marks that the host was taken; onDetach and onActivityCreated check it.
            addState(1);
        } catch (ClassCastException e) {
            // Rethrows with the activity in the message, so a host that is not an
            // AdvertisementView fails here, at attach time.
            throw new ClassCastException(activity.toString() + " must implement IMyController");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (hasState(1)) {
            this.controller = null;
            removeState(1);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The adapter is given StatToRubricMapper to turn stats into rows.
        this.adapter = new CategoriesAdapter(getActivity(), new StatToRubricMapper(this));
        this.errorButtonText = getString(R.string.error_button);
        this.emptyButtonListener = new ControllerClickListener(this);
        this.notLoggedButtonListener = new ReloadClickListener4(this);
        this.errorButtonListener = new LoadClickListener(this);
        this.bannedButtonListener = new ForwardClickListener(this);
        this.rulesLinkListener = new RulesLinkListener(getActivity());
        addState(2);
    }

    @Override
    protected final String getScreenName() {
        return "MyRubricsFragment";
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_swipeable_list, container, false);
        this.emptyView = (EmptyView) view.findViewById(R.id.empty);
        // Set before the list is wired so the empty view has content before any load starts.
        showEmptyState4();
        this.listView = (ListView) view.findViewById(R.id.list);
        // With the empty view attached, the list hides itself and shows the message whenever the
        // adapter has no items.
        this.listView.setEmptyView(this.emptyView);
        this.listView.setAdapter(this.adapter);
        this.listView.setDivider(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.basic_light_gray)));
        this.listView.setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.divider_height));
        this.listView.setOnItemClickListener(this);
        this.refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.ptr_layout);
        this.refreshLayout.setOnRefreshListener(new StatusRefreshListener(this));
        this.refreshLayout.setColorSchemeResources(R.color.accent);
        this.listView.setOnScrollListener(new SwipeRefreshScrollListener(this.refreshLayout));
        addState(4);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (hasState(4)) {
            // The scroll listener is detached only if onCreateView ran, since listView is set
            // there.
            this.listView.setOnScrollListener(null);
            removeState(4);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts only once the host is attached (flag 1); flag 8 then marks that it
        // started.
        if (hasState(1)) {
            setTitle(R.string.title_my_ads);
            loadProfile(false);
            addState(8);
        }
    }

    @Override
    protected final PresenterFactory getPresenterKey() {
        return MyRubricsPresenter.getFactory();
    }

    @Override
    public final void showEmpty() {
        // Without loaded statistics there is nothing to refresh, so nothing happens.
        if (this.status != null) {
            getLoaderManager().restartLoader(2, null, new StatusLoaderCallbacks(this, (byte) 0));
        }
    }

    final boolean hasItems() {
        // True when the adapter holds at least one row; this picks between an error shown over the
        // list and a full-screen message.
        return this.adapter.getItems().size() > 0;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped row's title is parsed back into rubric parameters for the host to open.
        this.controller.openRubric(RubricParams.fromRubricString(((CategoryItem) parent.getAdapter().getItem(position)).title));
    }

    private void loadProfile(boolean retry) {
        // Offline is checked before authorization, so an offline user sees the connection error
        // first.
        if (!App.getNetworkRunner().checkOnline(false)) {
            showConnectionError();
        } else if (App.isAuthorized()) {
            showEmptyState();
            // retry discards any earlier profile result through restartLoader; otherwise
            // initLoader reuses loader 1 and its last result if one exists, for example after a
            // configuration change.
            if (retry) {
                getLoaderManager().restartLoader(1, null, new ProfileLoaderCallbacks(this, (byte) 0));
            } else {
                getLoaderManager().initLoader(1, null, new ProfileLoaderCallbacks(this, (byte) 0));
            }
        } else {
            showAuthFailed();
        }
    }

    final void showConnectionError() {
        // With rows on screen the list stays, the refresh spinner stops and the error is a toast;
        // with no rows the empty view shows the full connection error.
        if (hasItems()) {
            this.refreshLayout.setRefreshing(false);
            Toast.makeText(getContext(), R.string.error_connection, Toast.LENGTH_LONG).show();
            return;
        }
        showNoNetwork();
    }

    final void showEmptyState4() {
        this.emptyView.showMessage(getString(R.string.my_empty_data_text), getString(R.string.my_empty_data_button_text), this.emptyButtonListener);
    }

    @Override
    public final void showEmptyState() {
        this.emptyView.showProgress("");
    }

    @Override
    public final void showNoNetwork() {
        this.emptyView.showMessage(getString(R.string.error_connection), this.errorButtonText, this.errorButtonListener);
    }

    /**
     * Receives the nonzero value that a failed RequestResult carries. The empty view gets the
     * retry button either way, and errorHandler shows the error over the list when rows exist or
     * in the empty view when they don't.
     */
    @Override
    public final void setDuration(long duration) {
        String text = getString(R.string.my_stats_load_failed);
        this.emptyView.showMessage(text, this.errorButtonText, this.errorButtonListener);
        if (hasItems()) {
            this.errorHandler.showError(duration, text);
        } else {
            this.errorHandler.showEmptyError(duration, this.emptyView, text);
        }
    }

    final void showAuthFailed() {
        this.emptyView.showMessage(getString(R.string.my_auth_failed_text), getString(R.string.not_logged_button), this.notLoggedButtonListener);
    }

    @Override
    public final void showProgress2() {
        // Starts the flow again from the profile step, reusing loader 1 if it exists.
        loadProfile(false);
    }

    @Override
    public final void clearContent() {
        // Both loaders are destroyed first so a late result cannot fill the cleared screen again.
        getLoaderManager().destroyLoader(1);
        getLoaderManager().destroyLoader(2);
        this.profile = null;
        // Clearing status also keeps showEmpty from restarting loader 2.
        this.status = null;
        this.adapter.setStats(new ArrayList());
        showAuthFailed();
    }

    // Loads the ad statistics once the profile is known.
    static void loadStatus(MyRubricsFragment fragment, boolean restart) {
        if (!App.getNetworkRunner().checkOnline(false)) {
            fragment.showConnectionError();
        } else if (!App.isAuthorized()) {
            fragment.showAuthFailed();
        } else {
            fragment.showEmptyState();
            // restart is true for the retry button and drops any earlier statistics result; the
            // profile callback passes false, so an existing loader 2 is reused.
            if (restart) {
                fragment.getLoaderManager().restartLoader(2, null, new StatusLoaderCallbacks(fragment, (byte) 0));
            } else {
                fragment.getLoaderManager().initLoader(2, null, new StatusLoaderCallbacks(fragment, (byte) 0));
            }
        }
    }
}
