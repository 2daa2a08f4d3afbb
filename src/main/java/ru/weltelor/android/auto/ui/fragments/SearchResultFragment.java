/*
 * Shows a paged list of ads for one rubric and filter set. onCreate rebuilds the query, sort
 * choice, loaded pages and selection from the arguments or from saved state. loadPage adds the
 * sort, a limit and a page number to the filter pairs and runs a SnapshotListTask on an io thread
 * through the SearchListPresenter, observing the result on the main thread. The showX callbacks
 * then update the adapter, refresh spinner, footer and empty view. Page 1 replaces the list and
 * stores the server snapshot, which later pages send back with lastLoadedPage + 1.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.api.auto.param.DescParams;
import ru.weltelor.android.auto.api.auto.param.Params;
import ru.weltelor.android.auto.api.auto.param.RubricParams;
import ru.weltelor.android.auto.model.objects.AdvShort;
import ru.weltelor.android.auto.model.objects.FavoriteRemark;
import ru.weltelor.android.auto.model.objects.QueryDetails;
import ru.weltelor.android.auto.model.objects.SearchResult;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.sync.SaveDescClickListener;
import ru.weltelor.android.auto.sync.SaveQueryDialog;
import ru.weltelor.android.auto.sync.SwipeRefreshScrollListener;
import ru.weltelor.android.auto.sync.ToastNotifier;
import ru.weltelor.android.auto.app.search.SnapshotListTask;
import ru.weltelor.android.auto.app.search.SearchController;
import ru.weltelor.android.auto.app.sort.SortManager;
import ru.weltelor.android.auto.ui.adapters.AdvViewHolder;
import ru.weltelor.android.auto.ui.adapters.SearchListAdapter;
import ru.weltelor.android.auto.ui.contracts.AdvShortView;
import ru.weltelor.android.auto.ui.contracts.SearchView2;
import ru.weltelor.android.auto.ui.presenters.Presenter;
import ru.weltelor.android.auto.ui.presenters.PresenterFactory;
import ru.weltelor.android.auto.ui.presenters.SearchListPresenter;
import ru.weltelor.android.auto.ui.presenters.SearchListSubscriber;
import ru.weltelor.android.auto.ui.presenters.SearchListView;
import ru.weltelor.android.auto.ui.presenters.SingleIdList;
import ru.weltelor.android.auto.ui.views.InfoView;
import ru.weltelor.android.auto.ui.views.SpecifyNotificationView;
import ru.weltelor.android.utils.library.AnimationUtils;
import ru.weltelor.android.utils.library.SingleSubscriberAdapter;
import ru.weltelor.android.utils.library.events.EventBus;
import ru.weltelor.android.utils.library.events.QueryBuilder;
import ru.weltelor.android.utils.library.events.RequestMeta;
import ru.weltelor.android.utils.library.view.EmptyView;
import ru.weltelor.android.utils.library.view.SpacingItemDecoration;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchResultFragment extends BaseAuthFragment implements SearchListView {

    private static final String EXTRA_ORDER = "order";
    private static final String EXTRA_DIR = "direction";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_LAST_LOADED_PAGE = "lastLoadedPage";
    private static final String EXTRA_LOADED_SNAPSHOT = "loadedSnapshot";
    private static final String EXTRA_FIRST_LOADED = "firstLoadCompleted";
    private static final String EXTRA_HAS_MORE = "hasDataToLoad";
    private static final String EXTRA_LOADED_DATA = "loadedData";
    private static final String EXTRA_DETAILS_LOADED = "queryDetailsLoaded";
    private static final String EXTRA_SPECIFY_VISIBILITY = "specifyNotificationVisibility";
    private static final String EXTRA_SPECIFY_TEXT = "specifyNotificationText";
    private static final String EXTRA_TEXT_QUERY = "textQuery";
    private static final String EXTRA_SPECIFY_SHOWN = "specifyNotificationShown";

    private static final String NOTIFY_SEARCH = "Advertise";

	/**
	 * Ad id captured when the context menu opens; toggleFavorite reads it and then resets it to 0.
	 */
	private long pendingFavoriteId;
	private SpecifyNotificationView specifyNotificationView;
	/**
	 * Parent fragment, cast in onAttach; in two-pane mode it receives the ad to show in the detail
	 * pane.
	 */
	AdvShortView queryController;
	/**
	 * Host activity, cast in onAttach; openQueryEditor asks it to open either a saved query or the
	 * search parameters.
	 */
	private SearchView2 advClickListener;
	/**
	 * Ad to select again after a restore; it is cleared once page 1 arrives or a load fails.
	 */
	private AdvShort selectedAdv;
    private EmptyView emptyView;
	RubricParams rubricParams;
	private Params filterParams;
	private DescParams descParams;
	private SortManager sortState;
	private String title;
	/**
	 * Highest page shown so far, where 0 means nothing is loaded; loadNextPage requests this value
	 * plus one.
	 */
	long lastLoadedPage = 0;
	private String textQuery = "";
	/**
	 * Snapshot returned with page 1 and sent back with each later page; an empty string is used
	 * for every fresh page-1 load.
	 */
	String loadedSnapshot = "";
	/**
	 * True while the item count is below the server's available count; showResult recomputes it
	 * for each page.
	 */
	boolean hasDataToLoad = false;
	/**
	 * Set by the first page-1 result; while it is true, loadInitialData does nothing, so resuming
	 * or recreating keeps the list.
	 */
	private boolean firstLoadCompleted = false;
    /**
     * Makes showDetails apply a saved query's sort and start page 1 only once per query;
     * updateArguments clears it.
     */
    private boolean queryDetailsLoaded = false;
	/**
	 * Set when the specify hint appears so later pages don't show it again;
	 * hideSpecifyNotification clears it.
	 */
	private boolean specifyNotificationShown = false;
    private SaveQueryDialog queryDialogHelper;

    private RecyclerView resultsList;
    SearchListAdapter adapter;
    SwipeRefreshLayout refreshLayout;
	/**
	 * Scroll listener whose loadEnabled flag showTotal switches on and showRating or setDuration
	 * switch off.
	 */
	private LoadMoreScrollListener loadMoreListener;
	private String errorButtonText;
	SearchListPresenter presenter;
	private View.OnClickListener retryListener;
	private View.OnClickListener emptyButtonListener;

	@Override
	protected final void attachPresenter(Presenter ch) {
		// Receives the presenter made by the factory from getPresenterKey; the cast throws
		// ClassCastException for any other presenter type.
		presenter = (SearchListPresenter) ch;
	}

	/**
	 * Builds the bundle that onCreate reads back; a null param is left out, so the matching getter
	 * then returns null.
	 */
	public static Bundle newArguments(RubricParams rubricParams, Params filterParams, DescParams descParams) {
		Bundle arguments = new Bundle();
		if (rubricParams != null) {
			arguments.putParcelable("RubricParams", rubricParams);
		}
		if (filterParams != null) {
			arguments.putParcelable("FilterParams", filterParams);
		}
		if (descParams != null) {
			arguments.putParcelable("DescParams", descParams);
		}
		return arguments;
	}

	private static RubricParams getRubricParams(Bundle source) {
		return source.getParcelable("RubricParams");
	}

	private static Params getFilterParams(Bundle source) {
		return source.getParcelable("FilterParams");
	}

	private static DescParams getDescParams(Bundle source) {
		return source.getParcelable("DescParams");
	}

	private static AdvShort getSelectedAdv(Bundle source) {
		return source.getParcelable("SelectedAdv");
	}

	/**
	 * True if this presenter holds a subscription or SearchListPresenter reports a load in
	 * progress.
	 */
	static boolean isLoading(SearchResultFragment fragment) {
		return fragment.presenter.isSubscribed() || SearchListPresenter.isLoading();
	}

	/**
	 * Continues paging with the stored snapshot, for example page 3 after two pages have been
	 * shown.
	 */
	static void loadNextPage(SearchResultFragment fragment) {
		fragment.loadPage(fragment.lastLoadedPage + 1, fragment.loadedSnapshot);
	}

	/**
	 * Starts again from page 1 with an empty snapshot instead of the stored one.
	 */
	static void reloadData(SearchResultFragment fragment) {
		fragment.loadPage(1, "");
	}

	static void refreshAdvItem(SearchResultFragment fragment, int position) {
		fragment.refreshItem(position);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		FragmentActivity activity = getActivity();
		// Both casts must succeed; a ClassCastException is rethrown with the activity's name in
		// the message.
		try {
			advClickListener = (SearchView2) activity;
			queryController = (AdvShortView) getParentFragment();
		} catch (final ClassCastException innerEx) {
			throw new ClassCastException(activity.toString() + " must implement OnAdvClickListener and IQueryController");
		}
        // Flag 1 tells onDetach and onActivityCreated that the two listeners were set.
        addState(1);
	}

	@Override
	public void onDetach() {
		super.onDetach();
        // The references are cleared only if onAttach got as far as setting flag 1.
        if (hasState(1)) {
            advClickListener = null;
            queryController = null;
            removeState(1);
        }
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        queryDialogHelper = new SaveQueryDialog(getActivity());
		final List<AdvShort> loadedData;
		// Arguments give the starting query; the saved state read next overrides them after a
		// recreation.
		if (getArguments() != null) {
			rubricParams = getRubricParams(getArguments());
			filterParams = getFilterParams(getArguments());
			descParams = getDescParams(getArguments());
			selectedAdv = getSelectedAdv(getArguments());
		}
		String orderColumn = null;
		String orderType = null;
		if (savedInstanceState != null) {
			selectedAdv = getSelectedAdv(savedInstanceState);
			rubricParams = getRubricParams(savedInstanceState);
			filterParams = getFilterParams(savedInstanceState);
			descParams = getDescParams(savedInstanceState);
			orderColumn = savedInstanceState.getString(EXTRA_ORDER);
			orderType = savedInstanceState.getString(EXTRA_DIR);
			title = savedInstanceState.getString(EXTRA_TITLE);
			lastLoadedPage = savedInstanceState.getLong(EXTRA_LAST_LOADED_PAGE);
			loadedSnapshot = savedInstanceState.getString(EXTRA_LOADED_SNAPSHOT);
			firstLoadCompleted = savedInstanceState.getBoolean(EXTRA_FIRST_LOADED);
			hasDataToLoad = savedInstanceState.getBoolean(EXTRA_HAS_MORE);
			loadedData = savedInstanceState.getParcelableArrayList(EXTRA_LOADED_DATA);
            queryDetailsLoaded = savedInstanceState.getBoolean(EXTRA_DETAILS_LOADED);
            textQuery = savedInstanceState.getString(EXTRA_TEXT_QUERY);
            specifyNotificationShown = savedInstanceState.getBoolean(EXTRA_SPECIFY_SHOWN);
		} else {
            // Fresh start with no saved items: with no filter pairs the title comes from the
            // rubric, otherwise the generic search title is used.
            loadedData = null;
            if (hasNoSearchParams()) {
                title = App.getConfigHolder().getTitle(rubricParams.rubric, rubricParams.subrubric);
            } else {
                title = getString(R.string.ab_search);
			}
		}
		// Both listeners are built around this fragment, and the adapter receives this fragment as
		// well.
		adapter = new SearchListAdapter(getActivity(), new ItemClickListener2(this), new LoadMoreClickListener2(this, (byte) 0), this);
		adapter.setFilter(rubricParams.rubric, rubricParams.subrubric);
		// Saved items are put back here and firstLoadCompleted was restored, so a recreated screen
		// shows the old list without loading again.
		adapter.setItems(loadedData != null ? loadedData : new ArrayList<AdvShort>());
		sortState = new SortManager(getActivity());
		// Sort choice in order of priority: saved order and direction, then order/dir pairs in the
		// filter, then sort id 22, which is also the date menu item's id.
		if (orderColumn == null || orderType == null) {
			if (filterParams.containsKey2("order")) {
				sortState.setSortByName(filterParams.getValue("order"), filterParams.getValue("dir"));
			} else {
				sortState.setSort(22, false);
			}
		} else {
			sortState.setSortByName(orderColumn, orderType);
		}
		sortState.listener = new ToastNotifier(getActivity());
        loadMoreListener = new LoadMoreScrollListener(this);
        errorButtonText = getString(R.string.error_button);
		retryListener = new RetryClickListener6(this);
		emptyButtonListener = new RetryClickListener7(this);
		setHasOptionsMenu(true);
		// Flag 2 lets onDestroy dismiss the dialog helper created above.
		addState(2);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (hasState(2)) {
			// The dialog is dismissed only when onCreate reached the point where it created the
			// helper.
			queryDialogHelper.dismiss();
			removeState(2);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.common_search_result, container, false);
		InfoView headerMessage = (InfoView) view.findViewById(R.id.type);
        // The header naming the rubric is shown only for lists filtered by UserID.
        boolean visible = hasUserIdFilter();
		headerMessage.setVisibility(visible ? View.VISIBLE : View.GONE);
        String rubricName = App.getConfigHolder().getTitle(rubricParams.rubric, rubricParams.subrubric);
		headerMessage.setText(getString(R.string.sr_user_ads, rubricName));
		specifyNotificationView = (SpecifyNotificationView) view.findViewById(R.id.specify_notification);
		specifyNotificationView.setCancelClickListener(new ReloadClickListener5(this));
		specifyNotificationView.setSpecifyClickListener(new SearchClickListener(this));
		// The specify hint's visibility and text come back from the bundle exactly as
		// onSaveInstanceState stored them.
		if (savedInstanceState != null) {
			specifyNotificationView.setVisibility(savedInstanceState.getInt(EXTRA_SPECIFY_VISIBILITY));
			specifyNotificationView.setText(savedInstanceState.getString(EXTRA_SPECIFY_TEXT));
        }
        // In two-pane mode rows draw a selection; all rows are redrawn only when this mode has
        // changed.
        boolean two_pane = twoPane;
        if (adapter.selectionEnabled != two_pane) {
            adapter.selectionEnabled = two_pane;
            adapter.notifyDataSetChanged();
		}
		// Long clicks are blocked whenever the user is logged in; reset recomputes this flag.
		adapter.longClickBlocked = App.isAuthorized();
		emptyView = (EmptyView) view.findViewById(R.id.empty);
        resultsList = (RecyclerView) view.findViewById(R.id.list);
		resultsList.setLayoutManager(new LinearLayoutManager(getContext()));
        resultsList.setAdapter(adapter);
        resultsList.addItemDecoration(new SpacingItemDecoration(getContext()));
        // The load-more listener is added here, and onDestroyView removes it together with every
        // other scroll listener.
        resultsList.addOnScrollListener(loadMoreListener);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.ptr_layout);
		refreshLayout.setOnRefreshListener(new PullRefreshListener(this));
		refreshLayout.setColorSchemeResources(R.color.accent);
		// The pull distance is 128dp in pixels; for example, a density of 2.0 gives 256px.
		float density = getResources().getDisplayMetrics().density;
		int syncDistance = (int) (density * 128F);
		refreshLayout.setDistanceToTriggerSync(syncDistance);
        resultsList.addOnScrollListener(new SwipeRefreshScrollListener(refreshLayout));
		// A resource id of 0 removes the border in single-pane mode.
		resultsList.setBackgroundResource(two_pane ? R.drawable.list_item_border_right : 0);
		// Shows either the list or the empty view to match the items the adapter already holds.
		updateEmptyState();
		addState(4);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
        if (hasState(4)) {
            // Listeners are cleared only if onCreateView finished and set flag 4.
            resultsList.clearOnScrollListeners();
            removeState(4);
        }
	}

	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The title is set only when onAttach ran; flag 8 records that it was set.
		if (hasState(1)) {
			setTitle(title);
            addState(8);
		}
	}

	private boolean hasUserIdFilter() {
		return filterParams != null && filterParams.containsKey2("UserID");
	}

    private boolean hasNoSearchParams() {
        return (filterParams == null || filterParams.pairs.size() == 0);
    }

	@Override
    public void onResume() {
		super.onResume();
		// In two-pane mode with items but no highlighted row, the restored ad (or row 0) is
		// selected again and shown without a header update.
		if (twoPane && hasItems() && !adapter.hasSelection()) {
			final int position = getSelectedPosition();
			AdvShort advShort = adapter.getAdvShort(position);
			adapter.selectedPosition = position;
			queryController.showAdvShortFlagged(advShort, rubricParams, false);
		}
        // Does nothing once the first page is loaded, so each resume reuses the current list.
        loadInitialData();
		addState(32);
	}

	@Override
    public void onPause() {
		super.onPause();
		if (hasState(32)) {
			removeState(32);
		}
	}

	@Override
    public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("RubricParams", rubricParams);
		outState.putParcelable("FilterParams", filterParams);
		outState.putParcelable("DescParams", descParams);
		// Saves the highlighted row's ad, or else the ad still waiting from a restore, so onCreate
		// can select it again.
		final AdvShort selected = adapter.hasSelection() ? adapter.items.get(adapter.selectedPosition) : selectedAdv;
		outState.putParcelable("SelectedAdv", selected);
		// Sort keys are written only when a sort is set; otherwise onCreate falls back to the
		// filter's order or the default.
		if (sortState != null && sortState.isSorted()) {
			outState.putString(EXTRA_ORDER, sortState.getSortColumn());
			outState.putString(EXTRA_DIR, sortState.getSortOrder());
		}
		outState.putString(EXTRA_TITLE, title);
		outState.putLong(EXTRA_LAST_LOADED_PAGE, lastLoadedPage);
		outState.putString(EXTRA_LOADED_SNAPSHOT, loadedSnapshot);
		outState.putBoolean(EXTRA_FIRST_LOADED, firstLoadCompleted);
		outState.putBoolean(EXTRA_HAS_MORE, hasDataToLoad);
		// adapter.items is copied into an ArrayList because putParcelableArrayList takes only that
		// type.
		outState.putParcelableArrayList(EXTRA_LOADED_DATA, new ArrayList<>(adapter.items));
        outState.putBoolean(EXTRA_DETAILS_LOADED, queryDetailsLoaded);
		outState.putString(EXTRA_TEXT_QUERY, textQuery);
		outState.putBoolean(EXTRA_SPECIFY_SHOWN, specifyNotificationShown);
		// The hint's visibility and text are saved so onCreateView can restore them.
		outState.putInt(EXTRA_SPECIFY_VISIBILITY, specifyNotificationView.getVisibility());
		outState.putString(EXTRA_SPECIFY_TEXT, specifyNotificationView.getText().toString());
	}

    @Override
    protected final String getScreenName() {
        return "SearchResultFragment";
    }

    @Override
    protected final RequestMeta buildAnalyticsParams() {
        RequestMeta meta = new RequestMeta();
        meta.value = "List";
        meta.label = NOTIFY_SEARCH;
        // Headers carry the rubric, subrubric and screen orientation.
        return meta
                .putHeader("Rubric", rubricParams.rubric)
                .putHeader("Subrubric", rubricParams.subrubric)
                .putHeader("InterfaceOrientation", getInterfaceOrientation());
    }

    @Override
    public final void updateArguments(Bundle savedInstanceState) {
        rubricParams = getRubricParams(savedInstanceState);
        filterParams = getFilterParams(savedInstanceState);
        descParams = getDescParams(savedInstanceState);
        title = getString(R.string.ab_search);
        setTitle(title);
        queryDetailsLoaded = false;
        adapter.setFilter(rubricParams.rubric, rubricParams.subrubric);
        adapter.clearItems();
        resetState();
        hideSpecifyNotification();
        // A load starts only while the fragment is resumed (flag 32); otherwise the onResume call
        // to loadInitialData starts it.
        if (hasState(32)) {
            trackScreen();
            loadInitialData();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu optionsMenu, MenuInflater inflater) {
		// Sort submenu items 21, 22 and 23 use the same ids that SortManager takes for iconFor and
		// toggleSort.
		SubMenu filterMenu = optionsMenu.addSubMenu(Menu.NONE, 11, 1000, R.string.ab_filter);
		MenuItemCompat.setShowAsAction(
				filterMenu.add(Menu.NONE, 21, Menu.NONE, R.string.ab_filter_year)
						.setIcon(sortState.iconFor(21)),
				MenuItemCompat.SHOW_AS_ACTION_WITH_TEXT);
		MenuItemCompat.setShowAsAction(
				filterMenu.add(Menu.NONE, 22, Menu.NONE, R.string.ab_filter_date)
						.setIcon(sortState.iconFor(22)),
				MenuItemCompat.SHOW_AS_ACTION_WITH_TEXT);
        MenuItemCompat.setShowAsAction(
                filterMenu.add(Menu.NONE, 23, Menu.NONE, R.string.ab_filter_price)
                        .setIcon(sortState.iconFor(23)),
                MenuItemCompat.SHOW_AS_ACTION_WITH_TEXT);
		MenuItem filterItem = filterMenu.getItem();
		filterItem.setIcon(R.drawable.ic_filter_list_white_24dp);
		MenuItemCompat.setShowAsAction(filterItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        // The change-query and save-query items are left out for lists filtered by UserID.
        boolean visible = !hasUserIdFilter();
		if (visible) {
			MenuItemCompat.setShowAsAction(
					optionsMenu.add(Menu.NONE, 8, Menu.NONE, R.string.ab_change_query),
                    MenuItemCompat.SHOW_AS_ACTION_NEVER
            );
            MenuItemCompat.setShowAsAction(
					optionsMenu.add(Menu.NONE, 9, Menu.NONE, R.string.ab_save_query),
                    MenuItemCompat.SHOW_AS_ACTION_NEVER
            );
        }
		super.onCreateOptionsMenu(optionsMenu, inflater);
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
			case 8:
				openQueryEditor();
				return true;
			case 9:
				// Logged-in users save online through the dialog, unless the filter already holds
				// a saved query id, which shows a toast instead.
				if (App.isAuthorized()) {
                    if (App.getNetworkRunner().checkOnline(true)) {
                        if (filterParams.containsKey2("query")) {
                            Toast.makeText(getActivity(), R.string.sr_already_saved, Toast.LENGTH_LONG).show();
                        } else {
                            queryDialogHelper.showSaveDialog(rubricParams, buildParams(), textQuery);
                        }
                    }
				} else {
                    // Users who are not logged in get the name dialog with its positive button
                    // replaced by a SaveDescClickListener carrying the rubric, params and desc
                    // params.
                    SaveQueryDialog dialog = queryDialogHelper;
                    RubricParams rubric = rubricParams;
                    Params params = buildParams();
                    DescParams desc = descParams;
                    String name = SaveQueryDialog.resolveName(rubric, textQuery);
                    dialog.fillName(name);
                    dialog.dialog.show();
                    dialog.dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                            .setOnClickListener(new SaveDescClickListener(dialog, rubric, params, desc));
				}
				return true;
			case 10:
				// AdIdDialogListener receives the text field and handles the entered value when OK
				// is pressed.
				final EditText nameEdit = new EditText(getActivity());
				final int padding = getResources().getDimensionPixelOffset(R.dimen.default_half_indent);
				nameEdit.setPadding(padding, padding, padding, padding);
				new AlertDialog.Builder(getActivity())
						.setView(nameEdit)
						.setPositiveButton(android.R.string.ok, new AdIdDialogListener(this, nameEdit))
						.setNegativeButton(android.R.string.cancel, null)
						.create()
						.show();
				return true;
            case 21:
            case 22:
            case 23:
                // A new sort makes the loaded pages stale: clear the two-pane selection or rebuild
                // the menu icons, drop the items and paging, then load page 1 fresh.
                int id = item.getItemId();
                sortState.toggleSort(id);
				if (twoPane) {
                    selectAdv(-1, false);
				} else {
					getActivity().supportInvalidateOptionsMenu();
				}
				adapter.clearItems();
                resetState();
				hideSpecifyNotification();
				loadPage(1, "");
				return true;
            default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
		// NO_POSITION means the row is no longer bound to an item, and then no menu is built.
		int position = layoutParams.getViewAdapterPosition();
		if (position != RecyclerView.NO_POSITION) {
			AdvShort advShort = adapter.getAdvShort(position);
			menu.setHeaderTitle(advShort.title);
			if (advShort.favorite) {
				menu.add(Menu.NONE, 2, Menu.NONE, R.string.ab_fav_remove);
			} else {
				menu.add(Menu.NONE, 1, Menu.NONE, R.string.ab_fav_add);
			}
			// The id is kept because the menu items carry no ad id; onContextItemSelected uses it
			// through toggleFavorite.
			pendingFavoriteId = advShort.advId;
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		final int id = item.getItemId();
		switch (id) {
			case 1:
				// Item 1 adds the ad to favorites and item 2 removes it.
				toggleFavorite(true);
				return true;
			case 2:
				toggleFavorite(false);
				return true;
			default:
				return super.onContextItemSelected(item);
		}
	}

	@Override
	public final void reset() {
		// Re-reads the config id into the rubric params and recomputes the long-click block from
		// the login state.
		rubricParams.regId = App.getConfigId();
		adapter.longClickBlocked = App.isAuthorized();
	}

	@Override
	protected final PresenterFactory getPresenterKey() {
		return SearchListPresenter.getFactory();
	}

	@Override
	public final void showTotal(long message) {
		if (hasItems()) {
			if (message == 1) {
				if (!refreshLayout.isRefreshing()) {
					// The spinner is started through a posted runnable, and only if it is not
					// already running.
					refreshLayout.post(new StartRefreshRunnable(this));
				}
				adapter.hideFooter();
			} else {
				// later pages show a progress footer instead of the refresh indicator
				adapter.footerShown = true;
				adapter.hasMore = false;
				adapter.footerMessage = null;
				// The footer is the adapter's last item, so only that row is redrawn.
				adapter.notifyItemChanged(adapter.getItemCount() - 1);
			}
		} else {
			showEmptyView(true);
		}
		// Loading more is switched on again for every case above.
		loadMoreListener.loadEnabled = true;
	}

	@Override
	public final void showRating(long message) {
		if (hasItems()) {
			if (message == 1) {
				refreshLayout.setRefreshing(false);
				Toast.makeText(getContext(), R.string.error_connection, Toast.LENGTH_LONG).show();
			} else {
				adapter.showFooter((String) null);
			}
		} else {
			showConnectionError();
		}
		loadMoreListener.loadEnabled = false;
	}

    @Override
	public final void showDetails(QueryDetails details) {
		// Runs only once per query: the saved sort is applied, the menu is rebuilt to show the new
		// sort icons, and page 1 loads.
		if (!queryDetailsLoaded) {
			queryDetailsLoaded = true;
			Map<String, String> valueMap = details.getParams();
			sortState.setSortByName(valueMap.get("order"), valueMap.get("dir"));
			getActivity().supportInvalidateOptionsMenu();
			loadPage(1, "");
		}
	}

    @Override
	public final void showResult(SearchResult result) {
		// Compares the count after this page with the available count, where page 1 counts only
		// its own items: 20 new of 50 available gives true, while 40 held plus 10 new gives 50 <
		// 50, which is false and hides the footer.
		hasDataToLoad = (result.page == 1 ? 0 : adapter.items.size()) + result.items.size() < result.available;
		if (!hasDataToLoad) {
			adapter.hideFooter();
		}
        // the first page replaces the list, later pages are appended
        if (result.page == 1) {
            firstLoadCompleted = true;
            lastLoadedPage = 1;
            loadedSnapshot = result.snapshot;
            textQuery = result.textQuery;
			adapter.setItems(result.items);
			hideSpecifyNotification();
			// Selects the restored ad (or row 0) in two-pane mode, then drops the restored ad so
			// later pages don't move the selection.
			selectAdv(getSelectedPosition(), true);
			selectedAdv = null;
            // Only searches with filter pairs get the results title with the total count.
            if (!hasNoSearchParams()) {
                title = getString(R.string.title_results, result.total);
				setTitle(title);
            }
        } else {
            lastLoadedPage = result.page;
			int size = adapter.items.size();
			adapter.items.addAll(result.items);
			// Observers are notified only when items were added, so an empty page changes nothing.
			if (adapter.items.size() > size) {
				adapter.notifyItemRangeInserted(size, adapter.items.size() - size);
			}
			// Once everything available is loaded but the total is larger, for example 500
			// available of 1200 total, the hint shows the available count once per query.
			if (!specifyNotificationShown && !hasDataToLoad) {
				if (result.available < result.total) {
					long total = result.available;
					String text = getString(R.string.specify_message, total);
					specifyNotificationView.setText(text);
					int resultId = R.integer.medium_anim_time;
					int duration = getResources().getInteger(resultId);
					AnimationUtils.setVisible(specifyNotificationView, true, true, duration);
					specifyNotificationShown = true;
				}
			}
		}
		// Page 1 may have brought the first items or none, so the list or empty view is chosen
		// again.
		updateEmptyState();
		refreshLayout.setRefreshing(false);
	}

    @Override
	public final void showEmpty() {
		Toast.makeText(getActivity(), R.string.sr_saved, Toast.LENGTH_LONG).show();
	}

    @Override
	public final void showCounter(long detailedMessage) {
		// The base class's error handler receives the error code together with the save-query
		// error text.
		errorHandler.showError(detailedMessage, getString(R.string.sr_error_save_query));
	}

    @Override
	public final void showFavourite(long advId) {
		// setFavorite ignores a position outside the list, including a negative one.
		setFavorite(adapter.findPositionById(advId), true);
	}

    @Override
	public final void removeFavourite(long advId) {
		setFavorite(adapter.findPositionById(advId), false);
	}

	@Override
	public final void showAd(FavoriteRemark result) {
        int pos = adapter.findPositionById(result.advId);
        String note = result.remark;
		// Only an ad present in the list gets the note; its row is redrawn only when a holder is
		// on screen.
		if (pos >= 0 && pos < adapter.items.size()) {
			AdvShort advShort = adapter.getAdvShort(pos);
            advShort.favRemark = note;
            AdvViewHolder holder = (AdvViewHolder) resultsList.findViewHolderForAdapterPosition(pos);
			if (holder != null) {
				holder.bindNote(note, pos);
			}
		}
	}

    @Override
	public final void showEmptyState() {
		showEmptyView(true);
	}

    @Override
	public final void showNoNetwork() {
		showConnectionError();
	}

    @Override
	public final void setDuration(long message) {
        boolean hasResults = hasItems();
        String text = getString(R.string.sr_error_load_ads);
        if (hasResults && !refreshLayout.isRefreshing()) {
			adapter.showFooter(text);
			adapter.notifyItemChanged(adapter.getItemCount() - 1);
			loadMoreListener.loadEnabled = false;
		} else {
			emptyView.showMessage(text, errorButtonText, retryListener);
            // The error handler receives the empty view only when the list has no items.
            errorHandler.showEmptyError(message, hasResults ? null : emptyView, text);
		}
		selectedAdv = null;
		refreshLayout.setRefreshing(false);
	}

    private void updateEmptyState() {
        // When results first appear, the empty view cross-fades to the list; pull-to-refresh is
        // enabled only while there are results.
        boolean hasResults = hasItems();
        if (hasResults) {
            if (resultsList.getVisibility() != View.VISIBLE) {
                int duration = getResources().getInteger(R.integer.short_anim_time);
                AnimationUtils.crossFade(resultsList, emptyView, duration);
            } else {
				emptyView.setVisibility(View.GONE);
			}
		} else {
            showEmptyView(false);
        }
		refreshLayout.setEnabled(hasResults);
	}

    final void loadInitialData() {
        // With a saved query id whose details aren't loaded, it fetches the details first and
        // leaves page 1 to showDetails; otherwise it loads page 1 directly.
        if (!firstLoadCompleted) {
            boolean sameQuery = filterParams.containsKey2("query") && !queryDetailsLoaded;
            if (sameQuery) {
                SearchListPresenter presenter = this.presenter;
                String queryId = filterParams.getValue("query");
                // The query id must parse as a long; otherwise Long.valueOf throws
                // NumberFormatException.
                long id = Long.valueOf(queryId);
                if (App.getNetworkRunner().checkOnline(false)) {
                    if (presenter.view != null)
                        presenter.view.showEmptyState();
                    // Details are requested only when no SearchListPresenter load is running,
                    // although the empty view is still switched to progress.
                    if (!SearchListPresenter.isLoading()) {
                        App.getQueriesManager().getQueryDetails(id);
                    }
                } else {
                    if (presenter.view != null)
                        presenter.view.showNoNetwork();
                }
            } else {
                loadPage(1, "");
            }
        }
    }

	private boolean hasItems() {
        List<AdvShort> items = adapter.items;
		return items.size() > 0;
	}

	/**
	 * Returns the row of the restored ad, or 0 when there is none or the ad isn't in the list.
	 */
	private int getSelectedPosition() {
		if (selectedAdv != null) {
			int index = adapter.findPositionById(selectedAdv.advId);
			if (index >= 0) {
				return index;
			}
		}
		return 0;
	}

	/**
	 * Does nothing and returns false in single-pane mode. Otherwise the parent gets the ad at
	 * position, or null when out of range (-1 clears the pane); only a valid position moves the
	 * highlight.
	 */
	private boolean selectAdv(int position, boolean updateHeader) {
        boolean has_position = false;
        if (!twoPane) return false;
        List<AdvShort> items = adapter.items;
        AdvShort adv = null;
        if (items != null && position >= 0 && position < items.size()) {
            has_position = true;
            adv = items.get(position);
        }
		queryController.showAdvShortFlagged(adv, rubricParams, updateHeader);
        if (has_position) {
            int oldPosition = adapter.selectedPosition;
            adapter.selectedPosition = position;
            // Both the old and new rows are redrawn so the highlight moves.
            refreshItem(oldPosition);
            refreshItem(position);
        }
        return has_position;
	}

    /**
     * A visible row updates through its holder, and a row off screen is marked changed; negative
     * or past-the-end positions are ignored.
     */
    private void refreshItem(int position) {
        if (position >= 0 && position < adapter.items.size()) {
            AdvViewHolder holder = (AdvViewHolder) resultsList.findViewHolderForAdapterPosition(position);
            if (holder != null) {
                holder.updateSelection(position);
            } else {
                adapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * Changing the favorite state also clears the ad's note, on the model and on the visible row.
     */
    private void setFavorite(int position, boolean newState) {
        if (position >= 0 && position < adapter.items.size()) {
            AdvShort advShort = adapter.getAdvShort(position);
            advShort.favorite = newState;
            advShort.favRemark = "";
            AdvViewHolder holder = (AdvViewHolder) resultsList.findViewHolderForAdapterPosition(position);
            if (holder != null) {
                holder.advView.setStarred(newState);
                holder.hideNote();
            }
        }
    }

    /**
     * Returns paging to its state before the first load and cancels any search the presenter is
     * running.
     */
    private void resetState() {
        lastLoadedPage = 0;
        loadedSnapshot = "";
        firstLoadCompleted = false;
        hasDataToLoad = false;
        if (presenter != null) {
            presenter.cancelSearch();
        }
    }

    private void loadPage(long page, String snapshot) {
        // Each call builds new params: filter pairs plus sort, then limit and page.
        SearchListPresenter presenter = this.presenter;
        RubricParams rubric = rubricParams;
        Params params = buildParams();
        params.addDefaultValue("limit");
        params.addLong("page", page);

        // Offline, only showRating(page) is called on the presenter's view.
        if (App.getNetworkRunner().checkOnline(false)) {
            if (presenter.view != null)
                presenter.view.showTotal(page);
            // A new task starts only if the presenter holds no subscription, so a request made
            // during a load is dropped after showTotal has already run.
            if (!presenter.isSubscribed()) {
                // The requested page is stored on the presenter before the task is subscribed.
                presenter.pendingId = page;
                SearchController manager = App.getUserManager();
                SearchListSubscriber subscriber = new SearchListSubscriber(presenter);
                presenter.subscription = Single.fromCallable(new SnapshotListTask(manager, rubric, params, snapshot))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .toObservable().subscribe(new SingleSubscriberAdapter(subscriber));
            }
        } else {
            if (presenter.view != null)
                presenter.view.showRating(page);
        }
    }

	private Params buildParams() {
		// A new Params is built from the filter pairs with a SortParamSet bound to this fragment,
		// and the current sort is appended when one is set.
		Params params = new Params(filterParams.pairs, new SortParamSet(this));
		if (sortState.isSorted()) {
			params.addPair("order", sortState.getSortColumn());
			params.addPair("dir", sortState.getSortOrder());
		}
		return params;
	}

	private void toggleFavorite(boolean newState) {
		// Uses the id captured by onCreateContextMenu; when offline nothing is sent, but the id is
		// still cleared.
		SearchListPresenter presenter = this.presenter;
        RubricParams rubric = rubricParams;
        long advId = pendingFavoriteId;
        if (App.getNetworkRunner().checkOnline(true)) {
            if (newState) {
				App.getCarsManager().addToFavorites(rubric, advId, "SearchListPresenter");
            } else {
                App.getCarsManager().removeFromFavorites(rubric, new SingleIdList(presenter, advId), "SearchListPresenter");
            }
            // Both adding and removing post a Favorites analytics event that names the action and
            // the list method.
            EventBus.getInstance().notifyQuery(new QueryBuilder("Favorites")
                    .addParam("Action", newState ? "Add" : "Remove")
                    .addParam("Method", "list"));
        }
		pendingFavoriteId = 0;
	}

    final void openQueryEditor() {
        // A saved query id, which must parse as a long, opens that query; otherwise the editor
        // opens with the current rubric, filter pairs and desc params.
        String queryId = filterParams.getValue("query");
        if (queryId != null) {
            long queryId1 = Long.parseLong(queryId);
            advClickListener.showSearchResult(1, queryId1);
        } else {
            int pos = 1;
            RubricParams rubricParams = this.rubricParams;
            Params params = new Params(filterParams.pairs);
            DescParams descParams = this.descParams;
            advClickListener.showSearchParams(pos, rubricParams, params, descParams);
        }
    }

	/**
	 * Always hides the specify hint; animate picks between an animated and an immediate change.
	 */
	protected final void setSpecifyNotificationVisible(boolean animate) {
        SpecifyNotificationView view = specifyNotificationView;
        int duration = getResources().getInteger(R.integer.medium_anim_time);
        AnimationUtils.setVisible(view, false, animate, duration);
	}

	private void hideSpecifyNotification() {
		setSpecifyNotificationVisible(false);
		specifyNotificationShown = false;
	}

	/**
	 * Hides the list and shows the empty view: progress when the argument is true, otherwise the
	 * no-results message with a button wired to emptyButtonListener.
	 */
	private void showEmptyView(boolean noFilters) {
        View view = resultsList;
        int visibility = View.GONE;
		view.setVisibility(visibility);
        EmptyView view1 = emptyView;
        int visibility1 = View.VISIBLE;
        if (noFilters) {
            view1.showProgress("");
		} else {
			String text = getString(R.string.sr_empty_text);
			String buttonText = getString(R.string.sr_empty_button_text);
            View.OnClickListener listener = emptyButtonListener;
			view1.showMessage(text, buttonText, listener);
		}
		view1.setVisibility(visibility1);
	}

	private void showConnectionError() {
		// List visibility is left as it is; only the empty view's message and retry button change.
		String message = getString(R.string.error_connection);
		emptyView.showMessage(message, errorButtonText, retryListener);
	}

}
