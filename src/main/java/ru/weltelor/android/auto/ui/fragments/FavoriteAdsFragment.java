/*
 * Shows a paged list of favorite ads, or of search results when the arguments carry type 2, and
 * sits inside a parent fragment that shows the chosen ad. onCreate builds a SearchAdapter that
 * lives as long as the fragment and restores paging state from the saved bundle. onResume calls
 * loadInitialData, which leads to loadPage, and loadPage sends a FavoritesSnapshotCall built from
 * the rubric, the filters and the current sort. The FavListPresenter answers through the
 * FavListView methods, which update the adapter, the empty view, the refresh spinner and the
 * fields lastLoadedPage, loadedSnapshot and hasDataToLoad. Removals go through runAction, where
 * actionPending keeps two from overlapping, and in two-pane mode removeItem keeps the parent's
 * detail pane in step with the adapter selection.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.sync.SaveQueryDialog;
import ru.weltelor.android.auto.sync.SwipeRefreshScrollListener;
import ru.weltelor.android.auto.sync.ToastNotifier;
import ru.weltelor.android.auto.api.auto.param.DescParams;
import ru.weltelor.android.auto.api.auto.param.Params;
import ru.weltelor.android.auto.api.auto.param.RubricParams;
import ru.weltelor.android.auto.app.sort.SortManager;
import ru.weltelor.android.auto.app.my.FavoritesSnapshotCall;
import ru.weltelor.android.auto.app.my.MyAdsRepository;
import ru.weltelor.android.auto.model.objects.AdvShort;
import ru.weltelor.android.auto.model.objects.FavoriteRemark;
import ru.weltelor.android.auto.model.objects.QueryDetails;
import ru.weltelor.android.auto.model.objects.SearchResult;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.adapters.SearchAdapter;
import ru.weltelor.android.auto.ui.adapters.SearchItemHolder;
import ru.weltelor.android.auto.ui.contracts.AdvShortView;
import ru.weltelor.android.auto.ui.contracts.FilterListener;
import ru.weltelor.android.auto.ui.presenters.FavListPresenter;
import ru.weltelor.android.auto.ui.presenters.FavListView;
import ru.weltelor.android.auto.ui.presenters.Presenter;
import ru.weltelor.android.auto.ui.presenters.PresenterFactory;
import ru.weltelor.android.auto.ui.views.InfoView;
import ru.weltelor.android.utils.library.ViewTransitions;
import ru.weltelor.android.utils.library.events.RequestMeta;
import ru.weltelor.android.utils.library.view.EmptyView;
import ru.weltelor.android.utils.library.view.ListDividerDecoration;

/**
 * Implements FilterListener so that a filter change ends any action mode, and FavListView so that
 * the presenter can drive the list, error and removal states.
 */
public class FavoriteAdsFragment extends BaseAuthFragment implements FilterListener, FavListView {
    /**
     * 1 for the favorites list, 2 for search results; the three-argument createArguments sets 2,
     * and isSearch tests for it.
     */
    private int type = 1;
    /**
     * Set by runAction while a remove action runs; showRemoved and showRemoveError act on a result
     * only while it is true, and then clear it. It is saved under the key actionExecute.
     */
    boolean actionPending = false;
    SearchAdapter adapter;
    private EmptyView emptyView;
    SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private ProgressDialog progressDialog;
    private InfoView infoView;
    /**
     * Highest page shown so far, where 0 means nothing is loaded; loadNextPage asks for this value
     * plus one together with loadedSnapshot, the snapshot returned with the last first page.
     */
    long lastLoadedPage = 0L;
    String loadedSnapshot = "";
    /**
     * Once true, loadInitialData does nothing until resetLoadState clears it, so a restored
     * fragment that already has items does not reload them.
     */
    private boolean firstLoadCompleted = false;
    /**
     * Makes sure showQueryDetails applies a saved query's sort and reloads only once for each set
     * of arguments; updateArguments clears it.
     */
    private boolean queryDetailsLoaded = false;
    /**
     * Computed in showPage from the running item count against the server total.
     */
    boolean hasDataToLoad = false;
    /**
     * Text query returned with the first page; it is passed on to the save-query dialog.
     */
    private String textQuery = "";
    FavRemoveDialogHelper selectionHandler;
    private SaveQueryDialog requestHelper;
    RubricParams rubricPath;
    private Params filterParams;
    private DescParams descParams;
    private String title;
    FavListPresenter searchController;
    /**
     * True when selection was started through startRemoveSelection, false when it was started from
     * the select menu item.
     */
    boolean selectionMode;
    ActionMode actionMode;
    private EndlessScrollListener pagingListener;
    private View.OnClickListener retryListener;
    private String retryText;
    private View.OnClickListener emptyButtonListener;
    AdvShortView queryController;
    private FavRubricsCallbacks advClickListener;
    private SortManager sortManager;
    private AdvShort selectedAdv;

    /**
     * Clears actionMode from outside the instance and returns the new field value, which is always
     * null.
     */
    static ActionMode clearActionMode(FavoriteAdsFragment fragment) {
        fragment.actionMode = null;
        return null;
    }

    /**
     * Clears actionPending and returns its new value, always false.
     */
    static boolean clearActionPending(FavoriteAdsFragment fragment) {
        fragment.actionPending = false;
        return false;
    }

    /**
     * Asks for the page after lastLoadedPage within the same snapshot, so that later pages match
     * the first one; after page 3, for example, it asks for page 4 with loadedSnapshot.
     */
    static void loadNextPage(FavoriteAdsFragment fragment) {
        fragment.loadPage(fragment.lastLoadedPage + 1L, fragment.loadedSnapshot);
    }

    /**
     * True while either static check on the presenter, hasFavorites or isSyncing, returns true; it
     * reads no fragment state.
     */
    static boolean isLoading() {
        return FavListPresenter.hasFavorites() || FavListPresenter.isSyncing();
    }

    /**
     * Enters action mode with selectionMode set to true.
     */
    static void startRemoveSelection(FavoriteAdsFragment fragment) {
        fragment.startSelection(true);
    }

    /**
     * Reloads from page 1 with the same empty snapshot string that resetLoadState stores.
     */
    static void reload(FavoriteAdsFragment fragment) {
        fragment.loadPage(1L, "");
    }

    @Override
    protected final void attachPresenter(Presenter presenter) {
        this.searchController = (FavListPresenter) presenter;
    }

    /**
     * Always returns a new Params and copies into it whatever the bundle holds under FilterParams,
     * so filterParams is never left null by this path.
     */
    private static Params paramsFromBundle(Bundle bundle) {
        Params params = new Params();
        params.addParams((Params)bundle.getParcelable("FilterParams"));
        return params;
    }

    /**
     * Returns null when the bundle has no RubricPath, yet onCreate and onCreateView read
     * rubricPath's fields directly, so the arguments are expected to carry one.
     */
    private static RubricParams rubricFromBundle(Bundle bundle) {
        return (RubricParams) bundle.getParcelable("RubricPath");
    }

    private static DescParams descFromBundle(Bundle bundle) {
        return (DescParams) bundle.getParcelable("DescParams");
    }

    private static AdvShort advFromBundle(Bundle bundle) {
        return (AdvShort) bundle.getParcelable("SelectedAdv");
    }

    /**
     * Arguments for the favorites list: type is left at its default of 1, and a null rubric is
     * simply left out.
     */
    public static Bundle createArguments(RubricParams rubricParams) {
        Bundle args = new Bundle();
        if(rubricParams != null) {
            args.putParcelable("RubricPath", rubricParams);
        }
        return args;
    }

    /**
     * Arguments for search results: sets type 2 and adds the filters and the description only when
     * they are non-null.
     */
    public static Bundle createArguments(RubricParams rubricParams, Params params, DescParams descParams) {
        Bundle args = createArguments(rubricParams);
        args.putInt("Type", 2);
        if(params != null) {
            args.putParcelable("FilterParams", params);
        }
        if(descParams != null) {
            args.putParcelable("DescParams", descParams);
        }
        return args;
    }

    public final boolean isSearch() {
        return this.type == 2;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity must implement FavRubricsCallbacks and the parent fragment AdvShortView; a
        // failed cast is rethrown with a message that names the activity.
        FragmentActivity activity = getActivity();
        try {
            this.advClickListener = (FavRubricsCallbacks) activity;
            this.queryController = (AdvShortView) getParentFragment();
        } catch (ClassCastException exception) {
            throw new ClassCastException(activity.toString() + " must implement OnAdvClickListener and IQueryController");
        }
        // Registers for filter changes, and onDetach unregisters. State 1 marks a finished attach,
        // which onDetach and onActivityCreated check before acting.
        filterNotifier.setFilterListener(this);
        this.addState(1);
    }

    @Override
    public void onDetach() {
        filterNotifier.setFilterListener(null);
        super.onDetach();
        // Clears the callbacks only if onAttach got as far as addState(1).
        if(hasState(1)) {
            this.advClickListener = null;
            this.queryController = null;
            this.removeState(1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String order = null;
        String dir = null;
        ArrayList<AdvShort> items = null;
        // The arguments give the starting type, rubric, filters and selected ad.
        if(this.getArguments() != null) {
            this.type = this.getArguments().getInt("Type", 1);
            this.rubricPath = rubricFromBundle(this.getArguments());
            this.filterParams = paramsFromBundle(this.getArguments());
            this.descParams = descFromBundle(this.getArguments());
            this.selectedAdv = advFromBundle(this.getArguments());
        }
        // On restore, type, rubric, filters and selected ad come from the saved bundle, as does
        // the rest.
        if(savedInstanceState != null) {
            this.type = savedInstanceState.getInt("Type", 1);
            this.rubricPath = rubricFromBundle(savedInstanceState);
            this.filterParams = paramsFromBundle(savedInstanceState);
            this.descParams = descFromBundle(savedInstanceState);
            this.selectedAdv = advFromBundle(savedInstanceState);
            order = savedInstanceState.getString("order");
            dir = savedInstanceState.getString("direction");
            this.title = savedInstanceState.getString("title");
            this.lastLoadedPage = savedInstanceState.getLong("lastLoadedPage");
            this.loadedSnapshot = savedInstanceState.getString("loadedSnapshot");
            this.firstLoadCompleted = savedInstanceState.getBoolean("firstLoadCompleted");
            this.hasDataToLoad = savedInstanceState.getBoolean("hasDataToLoad");
            items = savedInstanceState.getParcelableArrayList("loadedData");
            this.queryDetailsLoaded = savedInstanceState.getBoolean("queryDetailsLoaded");
            this.textQuery = savedInstanceState.getString("textQuery");
            this.actionPending = savedInstanceState.getBoolean("actionExecute");
        } else {
            // On a fresh start the title depends on the type; once page 1 arrives, showPage
            // replaces the search title with one that holds the result count.
            this.title = this.getString(this.isSearch()? R.string.ab_search: R.string.title_favourites);
        }
        // The adapter belongs to the fragment rather than to its view, so loaded items survive
        // when the view is recreated.
        this.adapter = new SearchAdapter(this.getActivity(), new ItemClickListener(this), new ItemLongClickListener(this), new LoadMoreClickListener(this));
        this.adapter.setHighlight(this.rubricPath.rubric, this.rubricPath.subrubric);
        // No saved list exists on first creation, so the adapter starts with an empty one.
        if(items == null) {
            items = new ArrayList<>();
        }
        this.adapter.setItems(items);
        this.pagingListener = new EndlessScrollListener(this);
        this.requestHelper = new SaveQueryDialog(this.getActivity());
        this.retryText = this.getString(R.string.error_button);
        this.retryListener = new RetryClickListener2(this);
        this.emptyButtonListener = new EmptyButtonClickListener(this);
        this.selectionHandler = new FavRemoveDialogHelper(this);
        this.sortManager = new SortManager(this.getActivity());
        // Sort order: a saved sort wins, then an order/dir pair in the filters, and otherwise
        // column 22, the same id as the date-sort menu item.
        if(order != null && dir != null) {
            this.sortManager.setSortByName(order, dir);
        } else if(this.filterParams.containsKey2("order")) {
            this.sortManager.setSortByName(this.filterParams.getValue("order"), this.filterParams.getValue("dir"));
        } else {
            this.sortManager.setSort(22, false);
        }
        this.sortManager.listener = new ToastNotifier(this.getActivity());
        this.setHasOptionsMenu(true);
        // State 2 tells onDestroy that the dialogs and helpers were created.
        this.addState(2);
    }

    @Override
    protected final String getScreenName() {
        return "FavAdsFragment";
    }

    @Override
    protected final RequestMeta buildAnalyticsParams() {
        RequestMeta meta = new RequestMeta();
        meta.value = "Favorites";
        meta.label = "Advertise";
        return meta.putHeader("InterfaceOrientation", this.getInterfaceOrientation());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs only after onCreate has completed: it dismisses the remove dialog if one is
        // showing, the save-query dialog and any action mode.
        if(this.hasState(2)) {
            if(this.selectionHandler.dialog != null) {
                this.selectionHandler.dialog.dismiss();
            }
            this.requestHelper.dismiss();
            this.finishActionMode();
            this.removeState(2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState) {
        View rootLayout = inflator.inflate(R.layout.common_category_list, container, false);
        // The adapter outlives the view, so its tablet flag is set to twoPane and the rows are
        // rebound only when that value has changed.
        if(this.adapter.tabletMode != this.twoPane) {
            this.adapter.tabletMode = this.twoPane;
            this.adapter.notifyDataSetChanged();
        }
        TextView header = (TextView)rootLayout.findViewById(R.id.category);
        // Setting a background resource can replace a view's padding, so the padding is captured
        // before setBackgroundResource and restored after it.
        Rect headerPaddings = new Rect(header.getPaddingLeft(), header.getPaddingTop(), header.getPaddingRight(), header.getPaddingBottom());
        header.setBackgroundResource(this.twoPane? R.drawable.ui_list_header_split: R.drawable.ui_list_header);
        header.setPadding(headerPaddings.left, headerPaddings.top, headerPaddings.right, headerPaddings.bottom);
        header.setText(App.getConfigHolder().getTitle(this.rubricPath.rubric, this.rubricPath.subrubric));
        this.infoView = (InfoView)rootLayout.findViewById(R.id.type);
        int infoViewVisibility = this.isSearch()? View.VISIBLE: View.GONE;
        this.infoView.setVisibility(infoViewVisibility);
        this.infoView.setText(R.string.favorites_search_label);
        this.emptyView = (EmptyView)rootLayout.findViewById(R.id.empty);
        this.recyclerView = (RecyclerView)rootLayout.findViewById(R.id.list);
        RecyclerView advList = this.recyclerView;
        Context listContext = this.getContext();
        LinearLayoutManager layoutManager = new LinearLayoutManager(listContext);
        advList.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(this.adapter);
        RecyclerView divider = this.recyclerView;
        Context dividerContext = this.getContext();
        ListDividerDecoration advListDivider = new ListDividerDecoration(dividerContext);
        divider.addItemDecoration(advListDivider);
        // Paging is driven by pagingListener, and a second listener is tied to the refresh layout;
        // onDestroyView clears both.
        this.recyclerView.addOnScrollListener(this.pagingListener);
        this.swipeRefresh = (SwipeRefreshLayout)rootLayout.findViewById(R.id.ptr_layout);
        this.swipeRefresh.setOnRefreshListener(new RefreshListener(this));
        this.swipeRefresh.setColorSchemeResources(R.color.accent);
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        // Sets the pull distance to 128 dp in pixels; at density 2.0, for example, that is 256 px.
        this.swipeRefresh.setDistanceToTriggerSync((int)(dm.density * 128.0F));
        this.recyclerView.addOnScrollListener(new SwipeRefreshScrollListener(this.swipeRefresh));
        this.progressDialog = new ProgressDialog(this.getActivity());
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.progressDialog.setMessage(this.getActivity().getString(R.string.my_progress_dialog_message));
        // Cannot be cancelled, so the user waits until a remove action ends; showRemoveProgress
        // shows it and showRemoved or showRemoveError hide it.
        this.progressDialog.setCancelable(false);
        this.recyclerView.setBackgroundResource(this.twoPane? R.drawable.list_item_border_right: 0);
        // Shows either the list or the empty view, depending on what the adapter already holds,
        // for example after a restore.
        this.updateContentState();
        this.addState(4);
        return rootLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs only if onCreateView finished; the listeners are cleared because pagingListener and
        // the adapter outlive this view.
        if(this.hasState(4)) {
            this.recyclerView.clearOnScrollListeners();
            this.progressDialog.dismiss();
            this.removeState(4);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the title only if onAttach completed; state 8 records that this happened.
        if(this.hasState(1)) {
            this.setTitle(this.title);
            this.addState(8);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // In two-pane mode with items but no selection, selects the remembered ad, or the first
        // item when there is none, and shows it in the parent's detail pane.
        if(this.twoPane && this.hasItems() && !this.adapter.hasSelection()) {
            int selectedIndex = this.findSelectedPosition();
            AdvShort selectedItem = (AdvShort)this.adapter.getItem(selectedIndex);
            this.adapter.selectPosition(selectedIndex);
            this.queryController.showAdvShortFlagged(selectedItem, this.rubricPath, false);
        }
        // Loads only if no first page has completed yet.
        this.loadInitialData();
        this.addState(32);
    }

    @Override
    public void onPause() {
        super.onPause();
        if(this.hasState(32)) {
            this.removeState(32);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("RubricPath", this.rubricPath);
        outState.putParcelable("FilterParams", this.filterParams);
        outState.putParcelable("DescParams", this.descParams);
        outState.putInt("Type", this.type);
        // Prefers the adapter's live selection; otherwise it keeps the ad that came from the
        // arguments or from an earlier restore.
        AdvShort advFlag = this.adapter.hasSelection()? this.adapter.getSelected(): this.selectedAdv;
        outState.putParcelable("SelectedAdv", advFlag);
        // The sort is saved only while one is active; without it, onCreate falls back to the
        // filters or to the default sort.
        if(this.sortManager != null && this.sortManager.isSorted()) {
            outState.putString("order", this.sortManager.getSortColumn());
            outState.putString("direction", this.sortManager.getSortOrder());
        }
        outState.putString("title", this.title);
        outState.putLong("lastLoadedPage", this.lastLoadedPage);
        outState.putString("loadedSnapshot", this.loadedSnapshot);
        outState.putBoolean("firstLoadCompleted", this.firstLoadCompleted);
        outState.putBoolean("hasDataToLoad", this.hasDataToLoad);
        // The items are copied into a new ArrayList because putParcelableArrayList requires that
        // type.
        outState.putParcelableArrayList("loadedData", new ArrayList<>(this.adapter.getItems()));
        outState.putBoolean("queryDetailsLoaded", this.queryDetailsLoaded);
        outState.putString("textQuery", this.textQuery);
        outState.putBoolean("actionExecute", this.actionPending);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds menu items only for an authorized user. Ids 21, 22 and 23 are sort columns that
        // onOptionsItemSelected handles together, and the sort manager supplies their icons.
        if(App.isAuthorized()) {
            SubMenu filterItem = menu.addSubMenu(Menu.NONE, 12, 1000, R.string.ab_filter);
            MenuItem filterYear = filterItem.add(Menu.NONE, 21, Menu.NONE, R.string.ab_filter_year).setIcon(this.sortManager.iconFor(21));
            // 4 is the standard SHOW_AS_ACTION_WITH_TEXT flag.
            MenuItemCompat.setShowAsAction(filterYear, 4);
            MenuItem filterDate = filterItem.add(Menu.NONE, 22, Menu.NONE, R.string.ab_filter_date).setIcon(this.sortManager.iconFor(22));
            MenuItemCompat.setShowAsAction(filterDate, 4);
            MenuItem filterPrice = filterItem.add(Menu.NONE, 23, Menu.NONE, R.string.ab_filter_price).setIcon(this.sortManager.iconFor(23));
            MenuItemCompat.setShowAsAction(filterPrice, 4);
            MenuItem filterMenu = filterItem.getItem();
            filterMenu.setIcon(R.drawable.ic_filter_list_white_24dp);
            MenuItemCompat.setShowAsAction(filterMenu, MenuItem.SHOW_AS_ACTION_ALWAYS);
            // New search appears only on the favorites list, while save query and change query
            // appear only in search mode.
            if(!this.isSearch()) {
                MenuItem searchItem = menu.add(Menu.NONE, 8, 1000, R.string.ab_new_search).setIcon(R.drawable.ic_search_white_24dp);
                MenuItemCompat.setShowAsAction(searchItem, MenuItem.SHOW_AS_ACTION_IF_ROOM);
            }
            MenuItemCompat.setShowAsAction(menu.add(Menu.NONE, 11, 0, R.string.ab_my_select), MenuItem.SHOW_AS_ACTION_NEVER);
            if(this.isSearch()) {
                MenuItemCompat.setShowAsAction(menu.add(Menu.NONE, 9, 0, R.string.ab_save_query), MenuItem.SHOW_AS_ACTION_NEVER);
                MenuItemCompat.setShowAsAction(menu.add(Menu.NONE, 10, 0, R.string.ab_change_query), MenuItem.SHOW_AS_ACTION_NEVER);
            }
            super.onCreateOptionsMenu(menu, inflater);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean processed = true;
        switch(item.getItemId()) {
            case 9:
                // Filters with a query key came from a saved query, so trying to save again only
                // shows a toast.
                if(this.filterParams.containsKey2("query")) {
                    Toast.makeText(this.getActivity(), R.string.sr_already_saved, Toast.LENGTH_LONG).show();
                } else {
                    Params queryParams = this.buildFilterParams();
                    this.requestHelper.showSaveDialog(this.rubricPath, queryParams, this.textQuery);
                }
                break;
            case 10:
                this.openSearch();
                break;
            case 8:
                // Opens the search screen in mode 3 with a Params built from the current filter
                // pairs.
                Params params = new Params(this.filterParams.pairs);
                this.advClickListener.showSearchParams(3, this.rubricPath, params, this.descParams);
                break;
            case 11:
                this.startSelection(false);
                this.updateActionModeTitle();
                break;
            // Toggles the chosen sort, then clears the list and reloads page 1. In two-pane mode
            // removeItem(-1, false) clears the detail pane, because -1 fails its bounds check;
            // otherwise the menu is rebuilt so the sort icons change.
            case 22:
            case 23:
            case 21:
                int type = item.getItemId();
                this.sortManager.toggleSort(type);
                if(this.twoPane) {
                    this.removeItem(-1, false);
                } else {
                    this.getActivity().supportInvalidateOptionsMenu();
                }
                this.adapter.clear();
                this.resetLoadState();
                this.loadPage(1L, "");
                break;
            default:
                processed = super.onOptionsItemSelected(item);
        }
        return processed;
    }

    @Override
    public final void updateArguments(Bundle args) {
        this.type = args.getInt("Type", 1);
        this.rubricPath = rubricFromBundle(args);
        this.filterParams = paramsFromBundle(args);
        this.descParams = descFromBundle(args);
        this.title = this.getString(R.string.ab_search);
        this.setTitle(this.title);
        this.queryDetailsLoaded = false;
        if(this.infoView != null) {
            int infoViewVisibility = this.isSearch()? View.VISIBLE: View.GONE;
            this.infoView.setVisibility(infoViewVisibility);
        }
        this.adapter.setHighlight(this.rubricPath.rubric, this.rubricPath.subrubric);
        this.adapter.clear();
        this.resetLoadState();
        if(this.hasState(32)) {
            this.removeItem(-1, false);
            this.loadPage(1L, "");
        }
    }

    @Override
    public final void reset() {
        this.finishActionMode();
        this.getActivity().supportInvalidateOptionsMenu();
        this.rubricPath.token = App.getAuthManager().storage.getAccount().token;
        this.queryController.showAdvShortFlagged(null, null, false);
        this.adapter.clear();
        this.resetLoadState();
        if(this.hasState(32)) {
            this.loadPage(1L, "");
        }
    }

    @Override
    protected final PresenterFactory getPresenterKey() {
        return FavListPresenter.getFactory();
    }

    @Override
    public final void onFilterChanged() {
        this.finishActionMode();
    }

    @Override
    public final void showRemoveProgress() {
        // Only the remove flow shows the progress dialog, and only while its action is pending.
        if(this.actionPending) {
            this.progressDialog.show();
        }
    }

    @Override
    public final void showPageLoading(long pageNum) {
        // With items on screen, page 1 means a refresh, so the spinner is posted to the layout and
        // the footer is hidden. Any later page shows the loading footer. With no items, the empty
        // view shows a progress indicator instead.
        if(this.hasItems()) {
            if(pageNum == 1L) {
                if(!this.swipeRefresh.isRefreshing()) {
                    this.swipeRefresh.post(new ShowRefreshRunnable(this));
                }
                this.adapter.hideFooter();
            } else {
                // Show the loading footer for the next page
                this.adapter.footerShown = true;
                this.adapter.complete = false;
                this.adapter.errorMessage = null;
                // The last adapter position is the footer row.
                this.adapter.notifyItemChanged(this.adapter.getItemCount() - 1);
            }
        } else {
            this.showEmpty(true);
        }
        // Paging is enabled again after showPageError or setDuration turned it off.
        this.pagingListener.enabled = true;
    }

    @Override
    public final void showPageError(long pageNum) {
        // On page 1 with items, the old list stays and only a toast is shown; a later page puts
        // its error into the footer; with no items, the empty view shows the retry error. Paging
        // stays off until the next showPageLoading.
        if(this.hasItems()) {
            if(pageNum == 1L) {
                this.swipeRefresh.setRefreshing(false);
                Toast.makeText(this.getContext(), R.string.error_connection, Toast.LENGTH_LONG).show();
            } else {
                this.adapter.showFooter((String)null);
            }
        } else {
            this.showError();
        }
        this.pagingListener.enabled = false;
    }

    @Override
    public final void showQueryDetails(QueryDetails details) {
        // Applies the saved query's order and dir once, rebuilds the menu so the sort icons
        // change, then loads the page 1 that loadInitialData held back.
        if(!this.queryDetailsLoaded) {
            this.queryDetailsLoaded = true;
            Map<String, String> queryParams = details.getParams();
            this.sortManager.setSortByName(queryParams.get("order"), queryParams.get("dir"));
            this.getActivity().supportInvalidateOptionsMenu();
            this.loadPage(1L, "");
        }
    }

    @Override
    public final void showPage(SearchResult ads) {
        if(this.actionMode != null) {
            this.updateActionModeTitle();
            this.actionMode.invalidate();
        }
        // Example: total 45, with 20 items shown and page 2 bringing 20 more, gives 20 + 20 = 40,
        // which is less than 45, so more pages remain. For page 1 the current count is taken as 0.
        // An empty page always ends paging.
        this.hasDataToLoad = !ads.items.isEmpty() && (ads.page == 1L ? 0 : this.adapter.getItems().size()) + ads.items.size() < ads.total;
        if(!this.hasDataToLoad) {
            this.adapter.hideFooter();
        }
        // Page 1 replaces the list and records the snapshot that later pages must use.
        if(ads.page == 1L) {
            this.firstLoadCompleted = true;
            this.lastLoadedPage = 1L;
            this.loadedSnapshot = ads.snapshot;
            this.textQuery = ads.textQuery;
            this.adapter.setItems(ads.items);
            // In two-pane mode, reselects the remembered ad, or the first item; then it forgets
            // the remembered ad, so later refreshes start at the first item.
            this.removeItem(this.findSelectedPosition(), true);
            this.selectedAdv = null;
            if(this.isSearch()) {
                // The search title shows the total count of results.
                this.title = this.getString(R.string.title_results, ads.total);
                this.setTitle(this.title);
            }
        } else {
            this.lastLoadedPage = ads.page;
            this.adapter.addItems(ads.items);
        }
        this.updateContentState();
        this.swipeRefresh.setRefreshing(false);
    }

    @Override
    public final void showQuerySaved() {
        Toast.makeText(this.getActivity(), R.string.sr_saved, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void showQuerySaveError(long errorCode) {
        errorHandler.showError(errorCode, this.getString(R.string.sr_error_save_query));
    }

    @Override
    public final void showFavoriteAdded(long adId) {
        // If the list is empty, reloads it so the new favorite appears; otherwise it only stars
        // the matching row, and updateItemState's bounds check ignores an ad that is not listed.
        if(this.adapter.getItems().isEmpty()) {
            this.resetLoadState();
            this.loadPage(1L, "");
        } else {
            int position = this.adapter.indexOfAd(adId);
            this.updateItemState(position, true);
        }
    }

    @Override
    public final void showRemoved(List adIds) {
        // When the removal began here, drops every removed row that is still listed, reselects if
        // the selected ad was removed, and reloads if the list is now empty. Otherwise a single id
        // only clears the star on its row.
        if(this.actionPending) {
            this.progressDialog.hide();
            this.actionPending = false;
            AdvShort selectedAdv = this.adapter.getSelected();
            boolean removeSelected = selectedAdv != null && adIds.contains(selectedAdv.advId);
            // Adapter positions of the ads that are still shown
            ArrayList<Integer> positions = new ArrayList<>();
            for(Long adId : (List<Long>) adIds) {
                int position = this.adapter.indexOfAd(adId.longValue());
                if(position != -1) {
                    positions.add(Integer.valueOf(position));
                }
            }
            this.adapter.removeItems(positions);
            if(removeSelected) {
                // Shows the item at the adapter's current selected position in the detail pane; an
                // out-of-range position clears the pane instead.
                this.removeItem(this.adapter.selectedPosition, true);
            }
            if(this.adapter.getItems().isEmpty()) {
                this.resetLoadState();
                this.loadPage(1L, "");
            }
        } else if(adIds.size() == 1) {
            int position = this.adapter.indexOfAd((Long) adIds.get(0));
            this.updateItemState(position, false);
        }
    }

    @Override
    public final void showRemoveError(long errorCode, String errorMessage) {
        if(this.actionPending) {
            this.progressDialog.hide();
            this.actionPending = false;
            errorHandler.showError(errorCode, errorMessage);
        }
    }

    @Override
    public final void showFavoriteDetails(FavoriteRemark details) {
        // Stores the remark on the item, so that later rebinds show it, and updates the row
        // directly if its holder is on screen.
        int position = this.adapter.indexOfAd(details.advId);
        String remark = details.remark;
        if(position >= 0 && position < this.adapter.getItems().size()) {
            AdvShort item = (AdvShort) this.adapter.getItem(position);
            item.favRemark = remark;
            SearchItemHolder holder = (SearchItemHolder) this.recyclerView.findViewHolderForAdapterPosition(position);
            if(holder != null) {
                holder.bindNote(remark, position);
            }
        }
    }

    @Override
    public final void showEmptyState() {
        // With items on screen, shows the remove progress dialog only if a remove action is
        // pending; with none, the empty view shows progress.
        if(this.hasItems()) {
            if(this.actionPending) {
                this.showRemoveProgress();
            }
        } else {
            this.showEmpty(true);
        }
    }

    @Override
    public final void showNoNetwork() {
        this.showError();
    }

    @Override
    public final void setDuration(long adId) {
        boolean hasItems = this.hasItems();
        String errorText = this.getString(R.string.sr_error_load_ads);
        if(hasItems && !this.swipeRefresh.isRefreshing()) {
            this.adapter.showFooter(errorText);
            this.adapter.notifyItemChanged(this.adapter.getItemCount() - 1);
            this.pagingListener.enabled = false;
        } else {
            this.emptyView.showMessage(errorText, this.retryText, this.retryListener);
            errorHandler.showEmptyError(adId, hasItems? null: this.emptyView, errorText);
        }
        this.selectedAdv = null;
        this.swipeRefresh.setRefreshing(false);
    }

    private void updateContentState() {
        // Cross-fades from the empty view to the list when items first appear, and enables swipe
        // refresh only while there are items.
        boolean hasItems = this.hasItems();
        if(hasItems) {
            if(this.recyclerView.getVisibility() != View.VISIBLE) {
                ViewTransitions.crossFade(this.recyclerView, this.emptyView, this.getResources().getInteger(R.integer.short_anim_time));
            } else {
                this.emptyView.setVisibility(View.GONE);
            }
        } else {
            // With no items, shows the final empty message and a button: search again in search
            // mode, or go back on the favorites list.
            this.showEmpty(false);
        }
        this.swipeRefresh.setEnabled(hasItems);
    }

    final void loadInitialData() {
        // Filters with a query key refer to a saved query. Its details are fetched first, and
        // showQueryDetails then loads page 1 with that query's sort; otherwise page 1 loads at
        // once.
        if(!this.firstLoadCompleted) {
            boolean syncPending = this.filterParams.containsKey2("query") && !this.queryDetailsLoaded;
            if(syncPending) {
                FavListPresenter presenter = this.searchController;
                // Long.valueOf throws NumberFormatException if the query value is not numeric.
                long snapshotId = Long.valueOf(this.filterParams.getValue("query"));
                if(App.getNetworkRunner().checkOnline(false)) {
                    // Goes through the presenter's view field, which may be null when no view is
                    // attached.
                    if(presenter.view != null) {
                        presenter.view.showEmptyState();
                    }
                    // Skips the details request while hasFavorites returns true.
                    if(!FavListPresenter.hasFavorites()) {
                        App.getQueriesManager().getQueryDetails(snapshotId);
                    }
                } else if(presenter.view != null) {
                    presenter.view.showNoNetwork();
                }
            } else {
                this.loadPage(1L, "");
            }
        }
    }

    final void openSearch() {
        // A saved query reopens its results by id; otherwise the search form opens with the
        // current rubric, filters and description.
        String snapshotId = this.filterParams.getValue("query");
        if(snapshotId != null) {
            this.advClickListener.showSearchResult(3, Long.parseLong(snapshotId));
        } else {
            this.advClickListener.showSearchParams(3, this.rubricPath, this.filterParams, this.descParams);
        }
    }

    private int findSelectedPosition() {
        // Index of selectedAdv in the adapter, or 0 when there is no remembered ad or it is no
        // longer listed.
        if(this.selectedAdv != null) {
            int indexOfItem = this.adapter.indexOfAd(this.selectedAdv.advId);
            if(indexOfItem >= 0) {
                return indexOfItem;
            }
        }
        return 0;
    }

    private boolean hasItems() {
        return this.adapter.getItems().size() > 0;
    }

    private void loadPage(long page, String snapshotId) {
        // Removes limit and sets page, so page 2, for example, adds page=2. Offline, the view gets
        // showPageError. Online, the loading state is shown first, and the request is sent only
        // when no sync is running; presenter.itemId records the requested page.
        FavListPresenter presenter = this.searchController;
        RubricParams rubric = this.rubricPath;
        Params params = this.buildFilterParams();
        params.remove("limit");
        params.addLong("page", page);
        if(App.getNetworkRunner().checkOnline(false)) {
            if(presenter.view != null) {
                presenter.view.showPageLoading(page);
            }
            if(!FavListPresenter.isSyncing()) {
                presenter.itemId = page;
                MyAdsRepository repository = App.getCarsManager();
                repository.editAdvertRubric.sendRequest(new FavoritesSnapshotCall(repository, rubric, params, snapshotId), rubric);
            }
        } else if(presenter.view != null) {
            presenter.view.showPageError(page);
        }
    }

    private Params buildFilterParams() {
        // Copies the filter pairs into a Params made with a SortKeySet, then adds order and dir
        // only while a sort is active.
        Params filter = new Params(this.filterParams.pairs, new SortKeySet(this));
        if(this.sortManager.isSorted()) {
            filter.addPair("order", this.sortManager.getSortColumn());
            filter.addPair("dir", this.sortManager.getSortOrder());
        }
        return filter;
    }

    private boolean removeItem(int index, boolean tryToSelect) {
        // Works only in two-pane mode. It shows the item at index in the detail pane and selects
        // it; an invalid index such as -1 passes null, which clears the pane. It returns true only
        // when an item was selected, and in single-pane mode it returns false.
        boolean result = this.twoPane;
        if(result) {
            List<AdvShort> advs = this.adapter.getItems();
            if(advs == null || index < 0 || index >= advs.size()) {
                result = false;
            }
            AdvShort selectedAdv = result? (AdvShort) advs.get(index): null;
            this.queryController.showAdvShortFlagged(selectedAdv, this.rubricPath, tryToSelect);
            if(result) {
                this.adapter.selectPosition(index);
                this.refreshItem(index);
            }
        }
        return result;
    }

    final void refreshItem(int position) {
        // Updates the row's background in place if the row is visible; otherwise it marks the row
        // changed so it rebinds when shown.
        if(position >= 0 && position < this.adapter.getItems().size()) {
            SearchItemHolder holder = (SearchItemHolder) this.recyclerView.findViewHolderForAdapterPosition(position);
            if(holder != null) {
                holder.updateBackground(position);
            } else {
                this.adapter.notifyItemChanged(position);
            }
        }
    }

    private void updateItemState(int position, boolean favorite) {
        // Ignores out-of-range positions, such as a missing ad's index. It updates the model so
        // rebinds stay right, and a visible row also gets its star and an empty note.
        if(position >= 0 && position < this.adapter.getItems().size()) {
            AdvShort item = (AdvShort) this.adapter.getItem(position);
            item.favorite = favorite;
            SearchItemHolder holder = (SearchItemHolder) this.recyclerView.findViewHolderForAdapterPosition(position);
            if(holder != null) {
                holder.adView.setStarred(favorite);
                holder.bindNote("", position);
            }
        }
    }

    private void resetLoadState() {
        // Returns paging to its state before any load, so that loadInitialData loads again; it
        // also asks the presenter to refresh when one is attached.
        this.lastLoadedPage = 0L;
        this.loadedSnapshot = "";
        this.firstLoadCompleted = false;
        this.hasDataToLoad = false;
        if(this.searchController != null) {
            FavListPresenter.refresh();
        }
    }

    private void startSelection(boolean removeSelected) {
        this.selectionMode = removeSelected;
        // The action mode comes from the hosting AppCompatActivity, and ActionModeCallback
        // receives this fragment.
        this.actionMode = ((AppCompatActivity)this.getActivity()).startSupportActionMode(new ActionModeCallback(this));
    }

    final void finishActionMode() {
        // Safe to call repeatedly: the field is cleared after finish.
        if(this.actionMode != null) {
            this.actionMode.finish();
            this.actionMode = null;
        }
    }

    final void updateActionModeTitle() {
        // Sets the title to the count of selected items; actionMode must be non-null when this is
        // called.
        this.actionMode.setTitle(String.valueOf(this.adapter.getSelectedItems().size()));
    }

    private void showEmpty(boolean silently) {
        // Passing true shows only a progress indicator while loading; passing false shows the
        // empty text and a button whose label and action depend on search mode.
        this.recyclerView.setVisibility(View.GONE);
        if(silently) {
            this.emptyView.showProgress("");
        } else {
            boolean searchMode = this.isSearch();
            this.emptyView.showMessage(this.getString(searchMode? R.string.sr_empty_text: R.string.favorites_empty_text), this.getString(searchMode? R.string.sr_empty_button_text: R.string.eav_error_button_back_text), this.emptyButtonListener);
        }
        this.emptyView.setVisibility(View.VISIBLE);
    }

    private void showError() {
        // Leaves visibility alone and only sets the connection error text with the retry button.
        this.emptyView.showMessage(this.getString(R.string.error_connection), this.retryText, this.retryListener);
    }

    // Runs the action on the selected ads unless another action is still running
    static void runAction(FavoriteAdsFragment fragment, FavoritesAction action, Map map) {
        // Needs an online check (called with true), no pending action and a non-empty map;
        // otherwise it does nothing and actionPending keeps its value.
        if(App.getNetworkRunner().checkOnline(true) && !fragment.actionPending && map != null && map.size() != 0) {
            fragment.actionPending = true;
            action.run(map);
        }
    }

}
