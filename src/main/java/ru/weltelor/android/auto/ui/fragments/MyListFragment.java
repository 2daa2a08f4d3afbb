/*
 * Shows either the signed-in user's own ads or a search result as a paged RecyclerView, and serves
 * as the MyListView that MyListPresenter reports back to. loadInitial and loadPage send page
 * requests through App's repository, and the presenter answers with showPageLoading, then showPage
 * or showPageError. Paging state (lastLoadedPage, loadedSnapshot, hasDataToLoad,
 * firstLoadCompleted) is kept here, reset by resetPaging and saved in onSaveInstanceState.
 * Moderation actions start in executeAction and finish through showStatus, showRefresh,
 * showAdvertisements, removeItems, hideItems or showActionError, which also close the progress
 * dialog. In two-pane mode the selected row is mirrored in the parent's detail pane by
 * removeAdvAt.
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
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.api.auto.param.DescParams;
import ru.weltelor.android.auto.api.auto.param.Params;
import ru.weltelor.android.auto.api.auto.param.RubricParams;
import ru.weltelor.android.auto.app.my.MyAdsRepository;
import ru.weltelor.android.auto.app.my.SnapshotListCall;
import ru.weltelor.android.auto.app.sort.SortManager;
import ru.weltelor.android.auto.model.objects.AdvShort;
import ru.weltelor.android.auto.model.objects.Advertisement;
import ru.weltelor.android.auto.model.objects.MyStatus;
import ru.weltelor.android.auto.model.objects.QueryDetails;
import ru.weltelor.android.auto.model.objects.SearchResult;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.sync.SaveQueryDialog;
import ru.weltelor.android.auto.sync.SwipeRefreshScrollListener;
import ru.weltelor.android.auto.sync.ToastNotifier;
import ru.weltelor.android.auto.ui.adapters.AdvShortHolder;
import ru.weltelor.android.auto.ui.adapters.MyAdsAdapter;
import ru.weltelor.android.auto.ui.contracts.AdvShortView;
import ru.weltelor.android.auto.ui.contracts.FilterListener;
import ru.weltelor.android.auto.ui.presenters.MyListPresenter;
import ru.weltelor.android.auto.ui.presenters.MyListView;
import ru.weltelor.android.auto.ui.presenters.Presenter;
import ru.weltelor.android.auto.ui.presenters.PresenterFactory;
import ru.weltelor.android.auto.ui.views.InfoView;
import ru.weltelor.android.utils.library.Animations;
import ru.weltelor.android.utils.library.Plurals;
import ru.weltelor.android.utils.library.events.RequestMeta;
import ru.weltelor.android.utils.library.view.EmptyView;
import ru.weltelor.android.utils.library.view.ListDivider;

public class MyListFragment extends BaseAuthFragment implements FilterListener, MyListView {
    /**
     * Action codes are saved under "pendingAction" and compared with
     * ModerationAction.getActionType(); onCreate maps a saved code back to its action object, and
     * ACTION_NONE means no action is pending.
     */
    private static final int ACTION_NONE = 0;
    private static final int ACTION_PROLONG = 1;
    private static final int ACTION_HIDE = 2;
    private static final int ACTION_SHOW = 3;
    private static final int ACTION_REMOVE = 4;
    /**
     * The list mode comes from KEY_TYPE; any value other than TYPE_SEARCH is treated as the user's
     * own ads by isSearch().
     */
    private static final int TYPE_MY = 1;
    private static final int TYPE_SEARCH = 2;
    /**
     * Menu ids. The three MNU_FILT_* ids are also the sort keys given to SortManager (setSort,
     * toggleSort, iconFor).
     */
    private static final int MNU_FILTER = 12;
    private static final int MNU_FILT_YEAR = 21;
    private static final int MNU_FILT_DATE = 22;
    private static final int MNU_FILT_PRICE = 23;
    private static final int MNU_SEARCH = 8;
    private static final int MNU_SAVE_QUERY = 9;
    private static final int MNU_CHANGE_QUERY = 10;
    private static final int MNU_SELECT = 11;
    /**
     * Bit flags kept through the base class's addState/removeState. Each teardown method checks
     * its own flag, so it only undoes setup that actually ran. FLAG_READY is set only between
     * onResume and onPause.
     */
    private static final int FLAG_CALLBACKS = 1;
    private static final int FLAG_ONCREATE = 2;
    private static final int FLAG_VIEW_CREATED = 4;
    private static final int FLAG_ACTIVITY_CREATED = 8;
    private static final int FLAG_READY = 32;
    private static final String KEY_RUBRIC = "RubricPath";
    private static final String KEY_FILTER = "FilterParams";
    private static final String KEY_DESC = "DescParams";
    private static final String KEY_TYPE = "Type";
    private static final String KEY_SELECTED = "SelectedAdv";
    private static final String KEY_ORDER = "order";
    private static final String KEY_DIRECTION = "direction";
    
    private View.OnClickListener reloadListener;
    private View.OnClickListener backListener;

    AdvShortView advView;
    private ModelsViewContract queryController;

    private RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    private EmptyView emptyView;
    private ProgressDialog progressDialog;
    
    private InfoView typeView;
    private String errorButton;
    
    private SortManager sortManager;
    private String title;

    private PaginationScrollListener scrollListener;
    MyAdsAdapter adapter;
    
    private int type = TYPE_MY;    
    RubricParams rubricParams;    
    private Params filterParams;
    private DescParams descParams;
    private AdvShort selectedAdv;
    ActionMode actionMode;
    boolean singleSelect;
    private SaveQueryDialog saveQueryDialog;

    MyListPresenter myListPresenter;
    
    ProlongAction prolongAction;
    HideAction hideAction;
    ShowAction showAction;
    AdsRemoveAction removeAction;
    ModerationAction moderationAction;
    
    MyStatus status;
    /**
     * Ads picked for a pending action that waits on a status reply; saved and restored with
     * "pendingAction" so the action can still run after recreation.
     */
    Collection chosenAds = new ArrayList<>();
    
    /**
     * True from the moment an action request is sent until a result or an error callback arrives.
     * While it is set, executeAction refuses new actions and the result callbacks hide the
     * progress dialog.
     */
    boolean actionExecute = false;
    /**
     * 0 means nothing is loaded yet. Otherwise it is the last page merged by showPage, and
     * loadNextPage asks for the page after it.
     */
    long lastLoadedPage = 0L;
    /**
     * Snapshot id returned with page 1. Page 1 requests send "", and later pages send this value
     * so they follow the same result set.
     */
    String loadedSnapshot = "";
    private boolean firstLoadCompleted = false;
    private boolean queryDetailsLoaded = false;
    boolean hasDataToLoad = false;
    private String queryName = "";

    /**
     * Builds the localized plural text for an ad count; Plurals.quantityOf chooses the plural
     * form, and the count itself is passed as the format argument.
     */
    static String getAdsCountText(MyListFragment fragment, long count) {
        return fragment.getResources()
                .getQuantityString(R.plurals.numberOfAds, Plurals.quantityOf(count), Long.valueOf(count));
    }

    /**
     * True as soon as one item has visible == false. An empty list gives false, and every element
     * must be an AdvShort or the loop's cast fails.
     */
    static boolean hasHiddenAds(List list) {
        for (AdvShort item : (List<AdvShort>) list) {
            if (!item.visible) {
                return true;
            }
        }
        return false;
    }

    /**
     * Mirror of hasHiddenAds: true when any item is visible; false for an empty list.
     */
    static boolean hasVisibleAds(List list) {
        for (AdvShort item : (List<AdvShort>) list) {
            if (item.visible) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reports whether the presenter already has a page request in flight; loadPage uses the same
     * check to skip duplicate requests.
     */
    static boolean isQueueBusy() {
        return MyListPresenter.isLoading();
    }

    /**
     * Requests the page after the last loaded one against the stored snapshot, so after page 3 it
     * asks for page 4 with the page 1 snapshot id.
     */
    static void loadNextPage(MyListFragment fragment) {
        fragment.loadPage(fragment.lastLoadedPage + 1L, fragment.loadedSnapshot);
    }

    /**
     * Marks an action as sent, so its result hides the progress dialog.
     */
    final void showProgress() {
        // The flag is only cleared by a result or error callback; showActionProgress checks it
        // before showing the dialog.
        actionExecute = true;
    }

    static void startSingleSelection(MyListFragment fragment) {
        fragment.startActionMode(true);
    }

    /**
     * Page 1 with an empty snapshot starts a fresh result set; the list and paging state are left
     * as they are here.
     */
    static void reload(MyListFragment fragment) {
        fragment.loadPage(1L, "");
    }
    
    @Override
    protected final PresenterFactory getPresenterKey() {
        return MyListPresenter.getFactory();
    }
    
    @Override
    protected final void attachPresenter(Presenter presenter) {
        myListPresenter = (MyListPresenter) presenter;
    }

    /**
     * Filter pairs from the bundle are copied into a new Params, so the returned object is always
     * non-null even when only the rubric was passed.
     */
    private static Params readFilterParams(Bundle bundle) {
        Params params = new Params();
        params.addParams((Params) bundle.getParcelable(KEY_FILTER));
        return params;
    }
    
    private static RubricParams readRubricParams(Bundle bundle) {
        return bundle.getParcelable(KEY_RUBRIC);
    }
    
    private static DescParams readDescParams(Bundle bundle) {
        return bundle.getParcelable(KEY_DESC);
    }
    
    private static AdvShort readSelectedAdv(Bundle bundle) {
        return bundle.getParcelable(KEY_SELECTED);
    }
    
    /**
     * With only a rubric, KEY_TYPE is absent, so onCreate falls back to TYPE_MY. A null rubric is
     * simply left out.
     */
    public static Bundle createArgs(RubricParams rubric) {
        Bundle bundle = new Bundle();
        if (rubric != null) {
            bundle.putParcelable(KEY_RUBRIC, rubric); 
        }
        return bundle;
    }
    
    /**
     * Search arguments: the rubric bundle plus TYPE_SEARCH, with filter and description params
     * added only when they are non-null.
     */
    public static Bundle createArgs(RubricParams rubric, Params filter, DescParams desc) {
        Bundle bundle = createArgs(rubric);
        bundle.putInt(KEY_TYPE, TYPE_SEARCH);
        if (filter != null) {
            bundle.putParcelable(KEY_FILTER, filter);
        }
        if (desc != null) {
            bundle.putParcelable(KEY_DESC, desc);
        }
        return bundle;
    }
    
    /**
     * The parent fragment must implement AdvShortView and the activity must implement
     * ModelsViewContract. A failed cast is rethrown with a message naming the activity, and
     * FLAG_CALLBACKS is set only after both casts succeed.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        FragmentActivity activity = getActivity();
        try {
            advView = (AdvShortView) getParentFragment();
            queryController = (ModelsViewContract) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnAdvClickListener and IQueryController");
        }
        filterNotifier.setFilterListener(this);
        addState(FLAG_CALLBACKS);
    }

    /**
     * The filter listener is cleared before super.onDetach(), and the callback references are
     * dropped only if onAttach got as far as setting FLAG_CALLBACKS.
     */
    @Override
    public void onDetach() {
        filterNotifier.setFilterListener(null);
        super.onDetach();
        if (hasState(FLAG_CALLBACKS)) {
            queryController = null;
            advView = null;
            removeState(FLAG_CALLBACKS);
        }
    }

    /**
     * Arguments are read first, and saved state then overwrites them, so after recreation the
     * saved rubric, filter and selection win. The action objects, adapter, listeners and sort
     * manager are built on every creation. The adapter starts with the saved rows, or an empty
     * list when none were saved.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt(KEY_TYPE, TYPE_MY);
            rubricParams = readRubricParams(getArguments());
            filterParams = readFilterParams(getArguments());
            descParams = readDescParams(getArguments());
            selectedAdv = readSelectedAdv(getArguments());
        }
        int actionType = ACTION_NONE;
        String order = null;
        String direction = null;
        ArrayList loadedData = null;
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt(KEY_TYPE, TYPE_MY);
            rubricParams = readRubricParams(savedInstanceState);
            filterParams = readFilterParams(savedInstanceState);
            descParams = readDescParams(savedInstanceState);
            selectedAdv = readSelectedAdv(savedInstanceState);
            order = savedInstanceState.getString(KEY_ORDER);
            direction = savedInstanceState.getString(KEY_DIRECTION);
            title = savedInstanceState.getString("title");
            status = savedInstanceState.getParcelable("myStat");
            lastLoadedPage = savedInstanceState.getLong("lastLoadedPage");
            loadedSnapshot = savedInstanceState.getString("loadedSnapshot");
            firstLoadCompleted = savedInstanceState.getBoolean("firstLoadCompleted");
            hasDataToLoad = savedInstanceState.getBoolean("hasDataToLoad");
            loadedData = savedInstanceState.getParcelableArrayList("loadedData");
            actionExecute = savedInstanceState.getBoolean("actionExecute");
            actionType = savedInstanceState.getInt("pendingAction", ACTION_NONE);
            chosenAds = savedInstanceState.getParcelableArrayList("chosenAds");
        } else {
            // A fresh instance takes its title from the mode; restored instances use the saved
            // title, which may already hold a result count.
            title = getString(isSearch() ? R.string.ab_search : R.string.title_my_ads);
        }
        errorButton = getString(R.string.error_button);
        prolongAction = new ProlongAction(this);
        hideAction = new HideAction(this);
        showAction = new ShowAction(this);
        removeAction = new AdsRemoveAction(this);
        // Rebuilds a moderation action that was waiting for a status reply when the fragment was
        // destroyed, so a later showStatus can still run it on the restored chosenAds.
        if (actionType > ACTION_NONE) {
            switch (actionType) {
                case ACTION_HIDE:
                    moderationAction = hideAction;
                    break;
                case ACTION_PROLONG:
                    moderationAction = prolongAction;
                    break;
                case ACTION_REMOVE:
                    moderationAction = removeAction;
                    break;
                case ACTION_SHOW:
                    moderationAction = showAction;
                    break;
            }
        }
        // chosenAds is only saved while an action is pending, so a restore without one reads null;
        // an empty list keeps later clear() and copy calls working.
        if (chosenAds == null) {
            chosenAds = new ArrayList<>();
        }
        reloadListener = new ReloadClickListener3(this);
        backListener = new BackClickListener(this);
        sortManager = new SortManager(getActivity());
        // Sort priority: a sort saved in state first, then "order"/"dir" from the filter params,
        // and otherwise the date sort key.
        if (order != null && direction != null) {
            sortManager.setSortByName(order, direction);
        } else if (filterParams.containsKey2("order")) {
            sortManager.setSortByName(filterParams.getValue("order"), filterParams.getValue("dir"));
        } else {
            sortManager.setSort(MNU_FILT_DATE, false);
        }
        sortManager.listener = new ToastNotifier(getActivity());
        adapter = new MyAdsAdapter(getActivity(), new SelectOnClickListener(this), new SelectOnLongClickListener(this, (byte) 0),
                new ActionClickListener3(this, (byte) 0));
        if (loadedData == null) {
            loadedData = new ArrayList<AdvShort>();
        }
        adapter.setItems(loadedData);
        scrollListener = new PaginationScrollListener(this);
        saveQueryDialog = new SaveQueryDialog(getActivity());
        setHasOptionsMenu(true);
        addState(FLAG_ONCREATE);
    }    

    /**
     * Fixed screen name and event parameters for analytics; the orientation is added as a header.
     */
    @Override
    protected final String getScreenName() {
        return "MyAdsFragment";
    }

    @Override
    protected final RequestMeta buildAnalyticsParams() {
        RequestMeta params = new RequestMeta();
        params.value = "My";
        params.label = "Advertise";
        return params.putHeader("InterfaceOrientation", getInterfaceOrientation());
    }

    /**
     * Open dialogs are dismissed and any action mode is finished, but only if onCreate completed,
     * because these objects are created there.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (hasState(FLAG_ONCREATE)) {
            if (prolongAction.dialog != null) {
                prolongAction.dialog.dismiss();
            }
            if (removeAction.dialog != null) {
                removeAction.dialog.dismiss();
            }
            saveQueryDialog.dismiss();
            finishActionMode();
            removeState(FLAG_ONCREATE);
        }
    }
    
    /**
     * Builds the list screen. The adapter's tablet flag follows twoPane, with a full rebind when
     * it changes. rubricParams must be non-null here, because its rubric and subrubric pick the
     * header title.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.common_category_list, container, false);
        boolean tabletMode = twoPane;
        if (adapter.tabletMode != tabletMode) {
            adapter.tabletMode = tabletMode;
            adapter.notifyDataSetChanged();
        }
        TextView category = (TextView) root.findViewById(R.id.category);
        // setBackgroundResource replaces the view's padding with the drawable's own padding, so
        // the original padding is captured and restored after the swap.
        Rect padding = new Rect(category.getPaddingLeft(), category.getPaddingTop(),
                category.getPaddingRight(), category.getPaddingBottom());
        category.setBackgroundResource(twoPane ? R.drawable.ui_list_header_split : R.drawable.ui_list_header);
        category.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        category.setText(App.getConfigHolder().getTitle(rubricParams.rubric, rubricParams.subrubric));
        typeView = (InfoView) root.findViewById(R.id.type);
        typeView.setVisibility(isSearch() ? View.VISIBLE : View.GONE);
        typeView.setText(R.string.my_ads_search_label);
        emptyView = (EmptyView) root.findViewById(R.id.empty);
        recyclerView = (RecyclerView) root.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ListDivider(getContext()));
        recyclerView.addOnScrollListener(scrollListener);
        refreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.ptr_layout);
        refreshLayout.setOnRefreshListener(new ProgressRefreshListener(this));
        refreshLayout.setColorSchemeResources(R.color.accent);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The pull distance is given in dp and turned into pixels: at density 2.0, 128 dp becomes
        // 256 px.
        refreshLayout.setDistanceToTriggerSync((int) (128f * metrics.density));
        recyclerView.addOnScrollListener(new SwipeRefreshScrollListener(refreshLayout));
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.my_progress_dialog_message));
        progressDialog.setCancelable(false);
        recyclerView.setBackgroundResource(twoPane ? R.drawable.list_item_border_right : 0);
        // Picks list or empty view from the adapter's current rows; after recreation these are the
        // restored loadedData.
        updateContentState();
        addState(FLAG_VIEW_CREATED);
        return root;
    }    
    
    /**
     * Scroll listeners are removed because onCreateView adds them again to the new RecyclerView;
     * the dialog is dismissed so it does not outlive its view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (hasState(FLAG_VIEW_CREATED)) {
            recyclerView.clearOnScrollListeners();
            progressDialog.dismiss();
            removeState(FLAG_VIEW_CREATED);
        }
    }
    
    /**
     * The title is only set once the host callbacks are attached, meaning onAttach finished.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (hasState(FLAG_CALLBACKS)) {
            setTitle(title);
            addState(FLAG_ACTIVITY_CREATED);
        }
    }
    
    /**
     * In two-pane mode with rows but no selection, this selects the remembered ad, or the first
     * row when that ad is gone, and shows it in the detail pane. Then loadInitial loads data
     * unless a first page is already in place.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (twoPane) {
            if (hasAds() && !adapter.hasSelection()) {
                int position = findSelectedPosition();
                AdvShort item = (AdvShort) adapter.getItem(position);
                adapter.selectPosition(position);
                advView.showAdvShortFlagged(item, rubricParams, false);
            }
        }
        loadInitial();
        addState(FLAG_READY);
    }

    /**
     * Clearing FLAG_READY makes updateArguments and reset only clear the list while paused; the
     * next onResume reloads through loadInitial, since resetPaging cleared firstLoadCompleted.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (hasState(FLAG_READY)) {
            removeState(FLAG_READY);
        }
    }

    /**
     * The adapter's live selection is preferred over the remembered selectedAdv. Sort keys are
     * written only when a sort is active, so an unsorted list falls back to the filter or the
     * default sort on restore.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_RUBRIC, rubricParams);
        outState.putParcelable(KEY_FILTER, filterParams);
        outState.putParcelable(KEY_DESC, descParams);
        outState.putInt(KEY_TYPE, type);
        outState.putParcelable(KEY_SELECTED, adapter.hasSelection() ? adapter.getSelected() : selectedAdv);
        if (sortManager != null && sortManager.isSorted()) {
            outState.putString(KEY_ORDER, sortManager.getSortColumn());
            outState.putString(KEY_DIRECTION, sortManager.getSortOrder());
        }
        outState.putString("title", title);
        outState.putParcelable("myStat", status);
        outState.putLong("lastLoadedPage", lastLoadedPage);
        outState.putString("loadedSnapshot", loadedSnapshot);
        outState.putBoolean("firstLoadCompleted", firstLoadCompleted);
        outState.putBoolean("hasDataToLoad", hasDataToLoad);
        outState.putParcelableArrayList("loadedData", new ArrayList<>(adapter.getItems()));
        outState.putBoolean("actionExecute", actionExecute);
        // Pending action and chosen ads are saved only while an action is waiting for its status
        // reply.
        if (moderationAction != null) {
            outState.putInt("pendingAction", moderationAction.getActionType());
            outState.putParcelableArrayList("chosenAds", new ArrayList<>(chosenAds));
        }
    }

    /**
     * Nothing is added for signed-out users, and super is then not called either. Search appears
     * only in own-ads mode; save and change query appear only in search mode.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (App.isAuthorized()) {
            SubMenu filter = menu.addSubMenu(Menu.NONE, MNU_FILTER, 1000, R.string.ab_filter);
            MenuItemCompat.setShowAsAction(filter.add(Menu.NONE, MNU_FILT_YEAR, Menu.NONE, R.string.ab_filter_year)
                    .setIcon(sortManager.iconFor(MNU_FILT_YEAR)), MenuItem.SHOW_AS_ACTION_WITH_TEXT);
            MenuItemCompat.setShowAsAction(filter.add(Menu.NONE, MNU_FILT_DATE, Menu.NONE, R.string.ab_filter_date)
                    .setIcon(sortManager.iconFor(MNU_FILT_DATE)), MenuItem.SHOW_AS_ACTION_WITH_TEXT);
            MenuItemCompat.setShowAsAction(filter.add(Menu.NONE, MNU_FILT_PRICE, Menu.NONE, R.string.ab_filter_price)
                    .setIcon(sortManager.iconFor(MNU_FILT_PRICE)), MenuItem.SHOW_AS_ACTION_WITH_TEXT);
            MenuItem filterItem = filter.getItem();
            filterItem.setIcon(R.drawable.ic_filter_list_white_24dp);
            MenuItemCompat.setShowAsAction(filterItem, MenuItem.SHOW_AS_ACTION_ALWAYS);
            if (!isSearch()) {
                MenuItemCompat.setShowAsAction(menu.add(Menu.NONE, MNU_SEARCH, 1000, R.string.ab_search)
                        .setIcon(R.drawable.ic_search_white_24dp), MenuItem.SHOW_AS_ACTION_IF_ROOM);
            }
            MenuItemCompat.setShowAsAction(menu.add(Menu.NONE, MNU_SELECT, Menu.NONE, R.string.ab_my_select), MenuItem.SHOW_AS_ACTION_NEVER);
            if (isSearch()) {
                MenuItemCompat.setShowAsAction(menu.add(Menu.NONE, MNU_SAVE_QUERY, Menu.NONE, R.string.ab_save_query), MenuItem.SHOW_AS_ACTION_NEVER);
                MenuItemCompat.setShowAsAction(menu.add(Menu.NONE, MNU_CHANGE_QUERY, Menu.NONE, R.string.ab_change_query), MenuItem.SHOW_AS_ACTION_NEVER);
            }
            super.onCreateOptionsMenu(menu, inflater);
        }
    }
    
    /**
     * Returns true for every id handled here and leaves the rest to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case MNU_SEARCH:
                // The search screen gets a new Params built from the current filter pairs instead
                // of the filterParams object itself.
                queryController.showSearchParams(2, rubricParams, new Params(filterParams.pairs), descParams);
                break;
            case MNU_SAVE_QUERY:
                // A "query" key in the filter means the list came from a saved query, so the user
                // is told it is already saved. Otherwise the dialog gets the filter plus the
                // active sort, and the name taken from the last page 1 result.
                if (filterParams.containsKey2("query")) {
                    Toast.makeText(getActivity(), R.string.sr_already_saved, Toast.LENGTH_LONG).show();
                } else {
                    saveQueryDialog.showSaveDialog(rubricParams, buildParams(), queryName);
                }
                break;
            case MNU_CHANGE_QUERY:
                openSearchResults();
                break;
            case MNU_SELECT:
                startActionMode(false);
                updateSelectionTitle();
                break;
            // Switching the sort restarts paging from page 1. In two-pane mode the detail pane is
            // cleared through removeAdvAt(-1, false); otherwise the menu is rebuilt so the sort
            // icons show the new state.
            case MNU_FILT_YEAR:
            case MNU_FILT_DATE:
            case MNU_FILT_PRICE:
                int action = item.getItemId();
                sortManager.toggleSort(action);
                if (twoPane) {
                    removeAdvAt(-1, false);
                } else {
                    getActivity().supportInvalidateOptionsMenu();
                }
                adapter.clear();
                resetPaging();
                loadPage(1L, "");
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    /**
     * Replaces the search criteria in place. Saved-query details must be fetched again, so
     * queryDetailsLoaded is cleared, and the title becomes the plain search title until page 1
     * arrives with a count. Reloading happens now only when resumed, and otherwise on the next
     * onResume.
     */
    @Override
    public final void updateArguments(Bundle arguments) {
        type = arguments.getInt(KEY_TYPE, TYPE_MY);
        rubricParams = readRubricParams(arguments);
        filterParams = readFilterParams(arguments);
        descParams = readDescParams(arguments);
        title = getString(R.string.ab_search);
        setTitle(title);
        queryDetailsLoaded = false;
        if (typeView != null) {
            typeView.setVisibility(isSearch() ? View.VISIBLE : View.GONE);
        }
        adapter.clear();
        resetPaging();
        if (hasState(FLAG_READY)) {
            removeAdvAt(-1, false);
            loadPage(1L, "");
        }
    }

    /**
     * Ends any selection and refreshes the menu. It copies the current account token into the
     * rubric params, clears the detail pane and restarts paging.
     */
    @Override
    public final void reset() {
        finishActionMode();
        getActivity().supportInvalidateOptionsMenu();
        rubricParams.token = App.getAuthManager().storage.getAccount().token;
        advView.showAdvShortFlagged(null, null, false);
        adapter.clear();
        resetPaging();
        if (hasState(FLAG_READY)) {
            loadPage(1L, "");
        }
    }

    /**
     * A filter change from the notifier only ends any selection mode; it does not reload.
     */
    @Override
    public final void onFilterChanged() {
        finishActionMode();
    }

    /**
     * Delegates to showActionProgress, so the dialog appears only while an action is running.
     */
    @Override
    public final void showEmpty() {
        showActionProgress();
    }

    @Override
    public final void showActionProgress() {
        if (actionExecute) {
            progressDialog.show();
        }
    }

    /**
     * Applies the saved query's sort only the first time its details arrive, refreshes the menu
     * icons, then loads page 1 under that sort.
     */
    @Override
    public final void showQueryDetails(QueryDetails queryDetails) {
        if (!queryDetailsLoaded) {
            queryDetailsLoaded = true;
            Map<String, String> queryParams = queryDetails.getParams();
            sortManager.setSortByName(queryParams.get("order"), queryParams.get("dir"));
            getActivity().supportInvalidateOptionsMenu();
            loadPage(1L, "");
        }
    }

    /**
     * After an action completes, the selected ad is remembered before the list is cleared. This
     * lets the page 1 reload reselect it in showPage.
     */
    @Override
    public final void showRefresh() {
        // Only acts when the refresh answers this fragment's own action; otherwise nothing
        // changes.
        if (actionExecute) {
            progressDialog.hide();
            actionExecute = false;
            selectedAdv = adapter.getSelected();
            removeAdvAt(-1, false);
            adapter.clear();
            resetPaging();
            loadPage(1L, "");
        }
    }

    /**
     * Marks each returned id's row as visible and redraws it in place when it is on screen. Ids
     * not in the adapter are skipped, and each entry must be a boxed long.
     */
    @Override
    public final void showAdvertisements(List visibleIds) {
        if (actionExecute) {
            progressDialog.hide();
            actionExecute = false;
        }
        for (Object visibleId : visibleIds) {
            long advId = (long) visibleId;
            int position = adapter.indexOfAd(advId);
            if (position >= 0) {
                AdvShort item = (AdvShort) adapter.getItem(position);
                item.visible = true;
                updateItemState(position);
            }
        }
    }

    /**
     * Each returned id that is in the adapter has its row marked not visible and redrawn in place;
     * the row stays in the list.
     */
    @Override
    public final void removeItems(List removedIds) {
        if (actionExecute) {
            progressDialog.hide();
            actionExecute = false;
        }
        for (Object removedId : removedIds) {
            long advId = (long) removedId;
            int position = adapter.indexOfAd(advId);
            if (position >= 0) {
                AdvShort item = (AdvShort) adapter.getItem(position);
                item.visible = false;
                updateItemState(position);
            }
        }
    }

    /**
     * Rows for the returned ids are taken out of the adapter. The selected ad is checked before
     * removal, so the detail pane can be moved to adapter.selectedPosition, and removeAdvAt clears
     * the pane when that position is out of range. When no rows remain, paging restarts from page
     * 1.
     */
    @Override
    public final void hideItems(List hiddenIds) {
        if (actionExecute) {
            progressDialog.hide();
            actionExecute = false;
        }
        AdvShort selected = adapter.getSelected();
        boolean removeSelected = selected != null && hiddenIds.contains(selected.advId);
        ArrayList positions = new ArrayList<>();
        Iterator iterator = hiddenIds.iterator();
        while (iterator.hasNext()) {
            int position = adapter.indexOfAd(((Long) iterator.next()).longValue());
            if (position != -1) {
                positions.add(Integer.valueOf(position));
            }
        }
        adapter.removeItems(positions);
        if (removeSelected) {
            removeAdvAt(adapter.selectedPosition, true);
        }
        if (adapter.getItems().isEmpty()) {
            resetPaging();
            loadPage(1L, "");
        }
    }

    /**
     * Errors are shown only for an action this fragment started; without actionExecute the call is
     * ignored.
     */
    @Override
    public final void showActionError(long errorCode, String errorMessage) {
        if (actionExecute) {
            progressDialog.hide();
            actionExecute = false;
            errorHandler.showError(errorCode, errorMessage);
        }
    }

    /**
     * Page 1 with rows on screen shows the pull-to-refresh spinner, posted to the layout, and
     * hides the footer. Later pages turn the footer into a loading row. With no rows, the whole
     * empty view shows loading. In every case the scroll listener is allowed to ask for more.
     */
    @Override
    public final void showPageLoading(long page) {
        if (hasAds()) {
            if (page == 1L) {
                if (!refreshLayout.isRefreshing()) {
                    refreshLayout.post(new RefreshRunnable(this));
                }
                adapter.hideFooter();
            } else {
                adapter.footerShown = true;
                adapter.complete = false;
                adapter.errorMessage = null;
                adapter.notifyItemChanged(adapter.getItemCount() - 1);
            }
        } else {
            showEmptyState(true);
        }
        scrollListener.hasMore = true;
    }

    /**
     * A failed page 1 over existing rows keeps them and shows a toast; a failed later page puts an
     * error footer under the list; with no rows, the empty view offers a reload. Paging stops
     * until the next load request sets hasMore again.
     */
    @Override
    public final void showPageError(long page) {
        if (hasAds()) {
            if (page == 1L) {
                refreshLayout.setRefreshing(false);
                Toast.makeText(getContext(), R.string.error_connection, Toast.LENGTH_LONG).show();
            } else {
                adapter.showFooter(null);
            }
        } else {
            showConnectionError();
        }
        scrollListener.hasMore = false;
    }

    /**
     * Stores the status and then runs the pending action on a copy of chosenAds. Clearing
     * moderationAction afterwards makes a second status reply do nothing.
     */
    @Override
    public final void showStatus(MyStatus status) {
        progressDialog.hide();
        this.status = status;
        if (moderationAction != null) {
            ArrayList ads = new ArrayList<>(chosenAds);
            moderationAction.process(ads);
            moderationAction = null;
        }
    }

    /**
     * A failed status request drops the pending action and its chosen ads, so nothing runs later.
     */
    @Override
    public final void showStatusError(long errorCode) {
        moderationAction = null;
        chosenAds.clear();
        progressDialog.hide();
        errorHandler.showError(errorCode, getString(R.string.error_default));
    }

    /**
     * Merges a page into the list. Page 1 replaces the rows, records the snapshot and query name,
     * and re-selects the remembered ad (or row 0) in two-pane mode before forgetting it. In search
     * mode page 1 also puts the total count in the title. Later pages append and advance
     * lastLoadedPage.
     */
    @Override
    public final void showPage(SearchResult data) {
        if (actionMode != null) {
            updateSelectionTitle();
            actionMode.invalidate();
        }
        // The item count is read before this page is merged (page 1 counts none, as it replaces
        // the list), so the check is "already shown plus just arrived is below the total". For
        // example, 20 shown, 20 arriving and a total of 50
        // gives 40 < 50, so more can be loaded. An empty page always ends paging, whatever
        // totalCount says.
        hasDataToLoad = !data.items.isEmpty()
                && (data.page == 1L ? 0 : adapter.getItems().size()) + data.items.size() < data.total;
        if (!hasDataToLoad) {
            adapter.hideFooter();
        }
        if (data.page == 1L) {
            firstLoadCompleted = true;
            lastLoadedPage = 1L;
            loadedSnapshot = data.snapshot;
            queryName = data.textQuery;
            adapter.setItems(data.items);
            removeAdvAt(findSelectedPosition(), true);
            selectedAdv = null;
            if (isSearch()) {
                title = getString(R.string.title_results, data.total);
                setTitle(title);
            }
        } else {
            lastLoadedPage = data.page;
            adapter.addItems(data.items);
        }
        updateContentState();
        refreshLayout.setRefreshing(false);
    }

    /**
     * Copies a fetched advertisement into its row when that ad is in the list. updated is computed
     * before the copy and compares only title, price, inState, moderate and isNew, so only those
     * changes redraw the row; other fields are stored without a redraw. item.title must be
     * non-null for the comparison.
     */
    @Override
    public final void showAdvertisement(Advertisement ad) {
        int position = adapter.indexOfAd(ad.advId);
        if (position >= 0) {
            AdvShort item = (AdvShort) adapter.getItem(position);
            boolean updated = !item.title.equals(ad.title)
                    || item.price != ad.price
                    || item.inState != ad.inState
                    || item.moderate != ad.moderate
                    || item.isNew != ad.isNew;
            item.advId = ad.advId;
            item.userId = ad.userId;
            item.brand = ad.brandId;
            item.model = ad.modelId;
            item.photoList = ad.photos;
            item.year = ad.year;
            item.mileage = ad.mileage;
            item.color = ad.color;
            item.metallic = ad.metallic;
            item.rudder = ad.rudder;
            item.gearbox = ad.gearbox;
            item.drive = ad.drive;
            item.bodyType = ad.bodyType;
            item.status = ad.status;
            item.engineCapacity = ad.engineCapacity;
            item.enginePower = ad.enginePower;
            item.fuel = ad.fuel;
            item.engineType = ad.engineType;
            item.destiny = ad.destiny;
            item.capacity = ad.capacity;
            item.vanVolume = ad.vanVolume;
            item.seats = ad.seats;
            item.cabinType = ad.cabinType;
            item.axisCount = ad.axisCount;
            item.motoHours = ad.motoHours;
            item.displacement = ad.displacement;
            item.name = ad.name;
            item.seasonality = ad.seasonality;
            item.spikes = ad.spikes;
            item.diameter = ad.diameter;
            item.wheelWidth = ad.wheelWidth;
            item.width = ad.width;
            item.height = ad.height;
            item.count = ad.count;
            item.type = ad.type;
            item.material = ad.material;
            item.holesCount = ad.holeCount;
            item.holeDiameter = ad.holeDiameter;
            item.sortie = ad.sortie;
            item.price = ad.price;
            item.chaffer = ad.chaffer;
            item.dateCreate = ad.dateCreate;
            item.dateValid = ad.dateValid;
            item.dateUpdate = ad.dateUpdate;
            item.visible = ad.visible;
            item.inState = ad.inState;
            item.title = ad.title;
            item.isNew = ad.isNew;
            item.moderate = ad.moderate;
            item.important = ad.important;
            item.favorite = ad.favorite;
            item.favRemark = ad.favRemark;
            item.exchange = ad.exchange;
            item.cityCode = ad.cityCode;
            if (updated) {
                adapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * Saved-query success and failure feedback; the failure shows the error code with a fixed
     * message.
     */
    @Override
    public final void showQuerySaved() {
        Toast.makeText(getActivity(), R.string.sr_saved, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void showQuerySaveError(long errorCode) {
        errorHandler.showError(errorCode, getString(R.string.sr_error_save_query));
    }

    @Override
    public final void showEmptyState() {
        showEmptyState(true);
    }

    @Override
    public final void showNoNetwork() {
        showConnectionError();
    }

    /**
     * Shows a page load failure. With rows on screen and no pull-refresh running, the footer shows
     * the message and paging stops. Otherwise the empty view gets the message and a reload button,
     * and the error handler gets the empty view only when there are no rows. The remembered
     * selection is dropped either way.
     */
    @Override
    public final void setDuration(long taskId) {
        boolean hasAds = hasAds();
        String description = getString(R.string.my_load_failed);
        if (hasAds && !refreshLayout.isRefreshing()) {
            adapter.showFooter(description);
            adapter.notifyItemChanged(adapter.getItemCount() - 1);
            scrollListener.hasMore = false;
        } else {
            emptyView.showError(description, errorButton, reloadListener);
            errorHandler.showEmptyError(taskId, hasAds ? null : emptyView, description);
        }
        selectedAdv = null;
        refreshLayout.setRefreshing(false);
    }


    public final boolean isSearch() {
        return type == TYPE_SEARCH;
    }

    /**
     * With rows, the list is faded in when it was hidden, or the empty view is simply hidden.
     * Without rows, the "nothing found" state is shown. Pull-to-refresh is enabled only while
     * there are rows.
     */
    private void updateContentState() {
        boolean hasAds = hasAds();
        if (hasAds) {
            if (recyclerView.getVisibility() != View.VISIBLE) {
                Animations.crossfade(recyclerView, emptyView,
                        getResources().getInteger(R.integer.short_anim_time));
            } else {
                emptyView.setVisibility(View.GONE);
            }
        } else {
            showEmptyState(false);
        }
        refreshLayout.setEnabled(hasAds);
    }

    /**
     * Runs only until a first page has been merged. A list built from a saved query first fetches
     * the query details, and showQueryDetails then loads page 1 with the query's sort; otherwise
     * page 1 is requested directly. Offline, the no-network view is shown and nothing is sent.
     */
    final void loadInitial() {
        if (!firstLoadCompleted) {
            boolean loadQuery = filterParams.containsKey2("query")
                    && !queryDetailsLoaded;
            if (loadQuery) {
                MyListPresenter presenter = this.myListPresenter;
                // The "query" value must be numeric text, or Long.valueOf throws
                // NumberFormatException.
                long queryId = Long.valueOf(filterParams.getValue("query"));
                if (App.getNetworkRunner().checkOnline(false)) {
                    if (presenter.view != null) {
                        presenter.view.showEmptyState();
                    }
                    // The details request is skipped while one is already in flight, though the
                    // loading state is still shown.
                    if (!MyListPresenter.isQueryDetailsLoading()) {
                        App.getQueriesManager().getQueryDetails(queryId);
                    }
                } else if (presenter.view != null) {
                    presenter.view.showNoNetwork();
                }
            } else {
                loadPage(1L, "");
            }
        }
    }

    /**
     * A saved query opens its stored result by id; an unsaved search goes back to the parameter
     * screen with the current filters. A non-numeric id makes parseLong throw.
     */
    final void openSearchResults() {
        String queryId = filterParams.getValue("query");
        if (queryId != null) {
            queryController.showSearchResult(2, Long.parseLong(queryId));
        } else {
            queryController.showSearchParams(2, rubricParams, filterParams, descParams);
        }
    }

    /**
     * Returns the remembered ad's row, or 0 when there is none or it is no longer listed; callers
     * then use the first row. Callers must check the range, since 0 is also returned for an empty
     * adapter.
     */
    private int findSelectedPosition() {
        if (selectedAdv != null) {
            int position = adapter.indexOfAd(selectedAdv.advId);
            if (position >= 0) {
                return position;
            }
        }
        return 0;
    }

    private boolean hasAds() {
        return adapter.getItems().size() > 0;
    }

    /**
     * Despite its name, taskId is the page number and requestSid the snapshot id. The loading
     * state is shown even when another request is in flight and no new one is sent. Offline, the
     * page error path runs at once.
     */
    final void loadPage(long taskId, String requestSid) {
        MyListPresenter presenter = this.myListPresenter;
        RubricParams rubric = rubricParams;
        Params params = buildParams();
        // The filter's "limit" is dropped and "page" set, so the page number here decides which
        // rows come back.
        params.remove("limit");
        params.addLong("page", taskId);
        if (App.getNetworkRunner().checkOnline(false)) {
            if (presenter.view != null) {
                presenter.view.showPageLoading(taskId);
            }
            // a page request already in progress is not queued twice
            if (!MyListPresenter.isLoading()) {
                presenter.loadingPage = taskId;
                MyAdsRepository repository = App.getCarsManager();
                repository.editAdvert.sendRequest(new SnapshotListCall(repository, rubric, params, requestSid));
            }
        } else if (presenter.view != null) {
            presenter.view.showPageError(taskId);
        }
    }

    /**
     * Filter pairs pass through SortKeySet2. order/dir are appended only when a sort is active.
     */
    private Params buildParams() {
        Params params = new Params(filterParams.pairs, new SortKeySet2(this));
        if (sortManager.isSorted()) {
            params.addPair("order", sortManager.getSortColumn());
            params.addPair("dir", sortManager.getSortOrder());
        }
        return params;
    }

    /**
     * Only acts in two-pane mode; in single-pane mode it does nothing and returns false. A valid
     * position is selected, redrawn and shown in the detail pane. Any other value, such as -1,
     * shows null there, which clears it. The return value tells whether a row was shown.
     */
    private boolean removeAdvAt(int position, boolean notify) {
        boolean removed = false;
        if (twoPane) {
            List<AdvShort> advList = adapter.getItems();
            removed = advList != null && position >= 0 && position < advList.size();
            advView.showAdvShortFlagged(removed ? advList.get(position) : null, rubricParams, notify);
            if (removed) {
                adapter.selectPosition(position);
                updateViewHolder(position);
            }
        }
        return removed;
    }

    /**
     * Refreshes a row's selection background: directly on a visible holder, otherwise by asking
     * the adapter to rebind that position. Out-of-range positions are ignored.
     */
    final void updateViewHolder(int position) {
        if (position >= 0 && position < adapter.getItems().size()) {
            AdvShortHolder holder = (AdvShortHolder) recyclerView.findViewHolderForAdapterPosition(position);
            if (holder != null) {
                holder.updateBackground(position);
            } else {
                adapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * Redraws the visibility state of an on-screen row only; rows off screen are left alone, with
     * just their item object changed.
     */
    private void updateItemState(int position) {
        if (position >= 0 && position < adapter.getItems().size()) {
            AdvShortHolder holder = (AdvShortHolder) recyclerView.findViewHolderForAdapterPosition(position);
            if (holder != null) {
                AdvShort item = (AdvShort) adapter.getItem(position);
                holder.view.setState(item);
            }
        }
    }

    /**
     * Returns paging to "nothing loaded" so the next loadPage(1L, "") starts a new result set. The
     * presenter's static counters are reset only once a presenter is attached.
     */
    private void resetPaging() {
        lastLoadedPage = 0L;
        loadedSnapshot = "";
        firstLoadCompleted = false;
        hasDataToLoad = false;
        if (myListPresenter != null) {
            MyListPresenter.resetCounters();
        }
    }

    /**
     * singleSelect tells the action mode callback whether only one ad may be chosen; the returned
     * mode is kept so finishActionMode and updateSelectionTitle can reach it.
     */
    private void startActionMode(boolean selectOne) {
        singleSelect = selectOne;
        actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(new ActionModeCallback2(this, (byte) 0));
    }

    /**
     * The title shows the number of selected rows. actionMode must be non-null when this is
     * called.
     */
    final void updateSelectionTitle() {
        actionMode.setTitle(String.valueOf(adapter.getSelectedItems().size()));
    }

    /**
     * Nulling the field after finish lets showPage and the other callers tell that no selection
     * mode is active.
     */
    final void finishActionMode() {
        if (actionMode != null) {
            actionMode.finish();
            actionMode = null;
        }
    }

    /**
     * true shows a loading spinner in place of the list; false shows the mode's "nothing found"
     * text, with a search button in search mode or a back button otherwise, both wired to
     * backListener.
     */
    private void showEmptyState(boolean reset) {
        recyclerView.setVisibility(View.GONE);
        if (reset) {
            emptyView.showLoading("");
        } else {
            boolean searchType = isSearch();
            emptyView.showError(getString(searchType ? R.string.sr_empty_text : R.string.my_empty_text),
                    getString(isSearch() ? R.string.sr_empty_button_text : R.string.eav_error_button_back_text),
                    backListener);
        }
        emptyView.setVisibility(View.VISIBLE);
    }
    
    /**
     * The connection error keeps the list as it is and offers the shared reload button.
     */
    private void showConnectionError() {
        emptyView.showError(getString(R.string.error_connection), errorButton, reloadListener);
    }

    // prolong and show actions need the current status first, the others run at once
    static void executeAction(MyListFragment fragment, ModerationAction action, Map map) {
        // Nothing happens when offline, while another action is running, or when no ads are
        // chosen. Pending actions store the chosen ads and ask for the status, and showStatus then
        // runs them.
        if (App.getNetworkRunner().checkOnline(true) && !fragment.actionExecute && map != null && !map.isEmpty()) {
            if (action.getActionType() == ACTION_PROLONG || action.getActionType() == ACTION_SHOW) {
                fragment.moderationAction = action;
                fragment.chosenAds = new ArrayList<>(map.values());
                MyListPresenter presenter = fragment.myListPresenter;
                if (presenter.view != null) {
                    presenter.view.showActionProgress();
                }
                App.getCarsManager().requestStatus();
            } else {
                action.process(map.values());
            }
        }
    }
}
