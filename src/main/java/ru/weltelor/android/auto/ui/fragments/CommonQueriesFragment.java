/*
 * Hosts two tabbed pages of search queries, saved and recent, in a ViewPager linked to a TabLayout
 * taken from the host activity, which must also implement AdvertisementListView. Lifecycle
 * callbacks set and clear bit flags kept by the base class. The page index and search type survive
 * recreation through the saved-state bundle and otherwise come from the arguments. Queries loaded
 * through QueriesLoaderCallbacks are kept as guestQueries; when that list is non-empty the options
 * menu offers to save them, which opens a confirmation dialog and, through onActivityResult,
 * SaveQueriesDialogFragment. Page changes arrive through QueriesPageListener, and search-type
 * changes are pushed into each cached page through QueriesPagerAdapter.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.contracts.ActionBarView;
import ru.weltelor.android.auto.ui.contracts.AdvertisementListView;
import ru.weltelor.android.auto.ui.contracts.ClearableView;
import ru.weltelor.android.auto.ui.contracts.FilterListener;
import ru.weltelor.android.auto.ui.contracts.ProgressView;
import ru.weltelor.android.auto.ui.contracts.TabLayoutHolder;
import ru.weltelor.android.auto.ui.fragments.dialogs.ConfirmDialogFragment;
import ru.weltelor.android.auto.ui.fragments.dialogs.SaveQueriesDialogFragment;
import ru.weltelor.android.auto.ui.presenters.Presenter;
import ru.weltelor.android.auto.ui.presenters.PresenterFactory;
import ru.weltelor.android.auto.ui.presenters.ProxyPresenter;
import ru.weltelor.android.auto.ui.presenters.ProxyPresenterFactory;
import ru.weltelor.android.auto.ui.presenters.View2;
import ru.weltelor.android.auto.ui.views.InfoView;
import ru.weltelor.android.utils.library.events.EventBus;
import ru.weltelor.android.utils.library.events.RequestMeta;

public class CommonQueriesFragment extends BaseAuthFragment implements ActionBarView,
    ProgressView, ClearableView, FilterListener, PresenterProvider, Reloadable {

  /**
   * Bundle key for the selected tab index, used by createArguments, onCreate, onSaveInstanceState
   * and updateArguments.
   */
  private static final String KEY_PAGE = "page";
  /**
   * Index of the saved-queries tab; getTabTitle, trackTab, the page listener and the adapter treat
   * every other index as the recent tab.
   */
  static final int PAGE_SAVED = 0;
  /**
   * Request code that routes the confirmation dialog's result back to onActivityResult.
   */
  private static final int REQUEST_SAVE_GUEST_QUERIES = 31;
  /**
   * Ids of the two menu items this fragment adds, matched in onOptionsItemSelected.
   */
  private static final int MI_ADD_QUERY = 1;
  private static final int MI_SAVE_GUEST_QUERIES = 3;
  /**
   * Loader id used by both initLoader and restartLoader, and destroyed in clearContent.
   */
  private static final int LOADER_QUERIES = 1;
  /**
   * Each lifecycle flag is a separate bit (1, 2, 4, 8, 16), so several can be set at once and each
   * can be removed on its own.
   */
  private static final int STATE_ACTIONBAR = 1;
  private static final int STATE_PAGES = 1 << 1;
  private static final int STATE_UI = 1 << 2;
  private static final int STATE_TOOLBAR = 1 << 3;
  private static final int STATE_STARTED = 1 << 4;

  /**
   * Both references point to the host activity; they are set in onAttach and dropped in onDetach.
   */
  private TabLayoutHolder actionBarHost;
  private AdvertisementListView formActionListener;
  private TabLayout tabLayout;
  private ViewPager pager;
  private InfoView searchTypeView;

  /**
   * Package-visible so that QueriesPageListener can update it when the user swipes.
   */
  int currentPage = PAGE_SAVED;
  private ProxyPresenter presenter;
  private QueriesPagerAdapter pagerAdapter;
  /**
   * createArguments stores 1 here, and type 1 hides the new-search menu item; QueriesPagerAdapter
   * reads this value to build the page arguments.
   */
  int searchType = 1;
  /**
   * Queries delivered by the loader; null until the first load finishes, and reset to null by
   * clearContent.
   */
  List guestQueries;
  /**
   * Non-null only while an action mode started by startActionMode is open.
   */
  private ActionMode actionMode;

  @Override
  protected final void attachPresenter(Presenter p) {
    // Any presenter other than a ProxyPresenter throws ClassCastException here; createPresenter
    // dereferences this field, so this must run before a child page asks for a presenter.
    presenter = (ProxyPresenter) p;
  }

  public static Bundle createArguments(int page) {
    // Always starts with search type 1, whatever page is requested.
    Bundle args = new Bundle();
    args.putInt(KEY_PAGE, page);
    args.putInt("SearchType", 1);
    return args;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    FragmentActivity activity = getActivity();
    // The host activity must implement both interfaces; otherwise attaching fails with a
    // ClassCastException that names the activity.
    try {
      actionBarHost = (TabLayoutHolder) activity;
      formActionListener = (AdvertisementListView) activity;
    } catch (ClassCastException e) {
      throw new ClassCastException(
          activity.toString() + " must implement ActionBarHost and IFormActionListener");
    }
    // Registers for filter changes so that onFilterChanged is called; onDetach unregisters before
    // the base class detaches.
    filterNotifier.setFilterListener(this);
    addState(STATE_ACTIONBAR);
  }

  @Override
  public void onDetach() {
    filterNotifier.setFilterListener(null);
    super.onDetach();
    if (hasState(STATE_ACTIONBAR)) {
      actionBarHost = null;
      formActionListener = null;
      removeState(STATE_ACTIONBAR);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
    // A saved state takes precedence over the arguments, so a recreated fragment returns to the
    // tab that was showing rather than the tab it was opened with.
    Bundle args = savedInstanceState != null ? savedInstanceState : getArguments();
    if (args != null) {
      currentPage = args.getInt(KEY_PAGE, PAGE_SAVED);
      searchType = SearchFormFragment.getSearchType(args);
    }
    // The adapter uses the child fragment manager, so the pages belong to this fragment and are
    // restored with it.
    pagerAdapter = new QueriesPagerAdapter(this, getChildFragmentManager());
    addState(STATE_PAGES);
  }

  @Override
  protected final String getScreenName() {
    return "CommonQueriesFragment";
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (hasState(STATE_PAGES)) {
      removeState(STATE_PAGES);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(
        R.layout.common_query_tabs,
        container,
        /* attachToRoot */ false
    );
    // The tab strip belongs to the host activity, which is why onDestroyView only hides it instead
    // of removing it.
    tabLayout = actionBarHost.getTabLayout();
    searchTypeView = (InfoView) view.findViewById(R.id.search_type);
    // The search-type banner is hidden for the default type; for any other type it shows that
    // type's title.
    searchTypeView.setVisibility(
        SearchFormFragment.isDefaultType(searchType) ? View.GONE : View.VISIBLE);
    searchTypeView.setText(SearchFormFragment.getTitleRes(searchType));
    pager = (ViewPager) view.findViewById(R.id.pager);
    pager.setAdapter(pagerAdapter);
    // The page is selected before the tabs are linked, so the tab strip picks up the restored
    // page.
    pager.setCurrentItem(currentPage);

    tabLayout.setupWithViewPager(pager);
    tabLayout.setVisibility(View.VISIBLE);
    // onDestroyView removes this listener again, so a rebuilt view does not collect duplicate
    // listeners.
    pager.addOnPageChangeListener(new QueriesPageListener(this));
    addState(STATE_UI);
    return view;
  }

  @Override
  public void onDestroyView() {
    pager.clearOnPageChangeListeners();
    // The shared tabs are hidden only when this fragment itself is leaving; when only its view is
    // torn down, the tabs stay visible.
    if (isRemoving()) {
      tabLayout.setVisibility(View.GONE);
    }
    removeState(STATE_UI);
    super.onDestroyView();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The first load uses initLoader, which reconnects to an existing loader after recreation
    // instead of starting again.
    setSubtitle(getTabTitle(currentPage));
    loadQueries(false /* restart */);
    addState(STATE_TOOLBAR);
  }

  @Override
  public void onStart() {
    super.onStart();
    addState(STATE_STARTED);
  }

  @Override
  public void onStop() {
    super.onStop();
    removeState(STATE_STARTED);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // pager is null when no view was ever created; then nothing is written here, and onCreate
    // falls back to the arguments.
    if (pager != null) {
      outState.putInt(KEY_PAGE, pager.getCurrentItem());
      outState.putInt("SearchType", searchType);
    }
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // The new-search item appears only for search types other than 1, and the save item only after
    // the loader has delivered at least one query; QueriesLoaderCallbacks invalidates the menu so
    // this method runs again once data arrives.
    if (searchType != 1) {
      MenuItem addQuery = menu.add(0, MI_ADD_QUERY, 0, R.string.ab_new_search)
          .setIcon(R.drawable.ic_search_white_24dp);
      MenuItemCompat.setShowAsAction(addQuery, MenuItem.SHOW_AS_ACTION_ALWAYS);
    }
    if (guestQueries != null && !guestQueries.isEmpty()) {
      MenuItem saveGuestQueries = menu.add(0, MI_SAVE_GUEST_QUERIES, 0, R.string.ab_guest_queries)
          .setIcon(R.drawable.ic_content_copy_white_24dp);
      MenuItemCompat.setShowAsAction(saveGuestQueries, MenuItem.SHOW_AS_ACTION_ALWAYS);
    }
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean processed = true;
    switch (item.getItemId()) {
      case MI_ADD_QUERY:
        if (formActionListener != null) {
          // Asks the host to scroll to the entry for the current search type.
          formActionListener.scrollToPosition(searchType);
        }
        break;
      case MI_SAVE_GUEST_QUERIES:
        // Saving goes through reload, which opens the confirmation dialog.
        reload();
        break;
      default:
        processed = super.onOptionsItemSelected(item);
    }
    return processed;
  }

  @Override
  public final void updateArguments(Bundle bundle) {
    super.updateArguments(bundle);
    // A page missing from the bundle means the saved tab.
    int page = bundle.getInt(KEY_PAGE, PAGE_SAVED);
    if (page != currentPage) {
      // Jumps without animation; QueriesPageListener also sets currentPage when the page change
      // fires.
      pager.setCurrentItem(page, /* smoothScroll */ false);
      currentPage = page;
    }
    int type = SearchFormFragment.getSearchType(bundle);
    if (searchType != type) {
      searchType = type;
      searchTypeView.setVisibility(
          SearchFormFragment.isDefaultType(searchType) ? View.GONE : View.VISIBLE);
      searchTypeView.setText(SearchFormFragment.getTitleRes(searchType));
      // Every page already instantiated receives the new form arguments; slots that are still null
      // are filled later by getItem, which reads the updated searchType.
      Bundle formArgs = SearchFormFragment.createArgs(searchType);
      if (pagerAdapter != null) {
        QueriesPagerAdapter adapter = pagerAdapter;
        for (int i = 0; i < adapter.getCount(); i++) {
          BaseAuthFragment page1 = adapter.pages[i];
          if (page1 != null) {
            page1.updateArguments(formArgs);
          }
        }
      }
    }
  }

  @Override
  protected final PresenterFactory getPresenterKey() {
    return new ProxyPresenterFactory();
  }

  @Override
  protected final View2 getPresenterView() {
    // No view is bound to the proxy presenter, so this returns null.
    return null;
  }

  @Override
  public final Presenter createPresenter(String type, PresenterFactory factory) {
    // Delegates to the ProxyPresenter set in attachPresenter, so child pages get presenters keyed
    // by type through this fragment.
    return presenter.getPresenter(type, factory);
  }

  @Override
  public final void reload() {
    // Does nothing when no queries have been loaded. The list is copied into an ArrayList because
    // putParcelableArrayList needs one, and the copy travels in the dialog's extras so
    // onActivityResult gets the same list back.
    if (guestQueries != null && !guestQueries.isEmpty()) {
      ArrayList copy = new ArrayList<>(guestQueries);
      FragmentManager fm = getFragmentManager();
      Bundle extras = new Bundle();
      extras.putParcelableArrayList("queries", copy);
      ConfirmDialogFragment confirmationDialog = ConfirmDialogFragment.newInstance(
          getString(R.string.save_guest_queries_confirmation_dialog_title),
          getString(R.string.save_guest_queries_confirmation_dialog_message),
          extras
      );
      // The target fragment and request code send the dialog's result to onActivityResult.
      confirmationDialog.setTargetFragment(this, REQUEST_SAVE_GUEST_QUERIES);
      confirmationDialog.show(fm, "confirmation");
    }
  }

  @Override
  public final void hideToolbar() {
    // Ends any open action mode, exactly as showToolbar does.
    showToolbar();
  }

  @Override
  public final void showProgress2() {
    // Restarting discards the existing loader and loads again; each cached page is then reset.
    loadQueries(true /* restart */);
    pagerAdapter.refreshPages();
  }

  @Override
  public final void clearContent() {
    // Destroying the loader and nulling guestQueries lets the next load store fresh queries,
    // because QueriesLoaderCallbacks fills guestQueries only while it is null; rebuilding the menu
    // removes the save item.
    getLoaderManager().destroyLoader(LOADER_QUERIES);
    guestQueries = null;
    getActivity().supportInvalidateOptionsMenu();
    pagerAdapter.refreshPages();
  }

  @Override
  protected final void trackScreen() {
    trackTab(pager.getCurrentItem());
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Continues only on a positive answer to the save confirmation; the queries are read back from
    // the dialog's extras and passed to the save dialog as a new list.
    if (requestCode == REQUEST_SAVE_GUEST_QUERIES) {
      if (resultCode == Activity.RESULT_OK) {
        FragmentManager fm = getFragmentManager();
        List queries = ConfirmDialogFragment.getExtras(data).getParcelableArrayList("queries");
        SaveQueriesDialogFragment saveDialog = SaveQueriesDialogFragment.newInstance(
            new ArrayList(queries));
        saveDialog.show(fm, "save");
      }
    }
  }

  @Override
  public final boolean isSelectionActive() {
    return actionMode != null;
  }

  @Override
  public final void startActionMode(ActionMode.Callback callback) {
    // The host must be an AppCompatActivity; the returned mode is kept so later calls can set its
    // title or finish it.
    actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(callback);
  }

  @Override
  public final void setTitle(String title) {
    if (actionMode != null) {
      actionMode.setTitle(title);
    }
  }

  @Override
  public final void showToolbar() {
    // Finishing and clearing the mode makes isSelectionActive return false again; with no mode
    // open, nothing happens.
    if (actionMode != null) {
      actionMode.finish();
      actionMode = null;
    }
  }

  @Override
  public final void onFilterChanged() {
    // Drops the reference without finishing the mode.
    actionMode = null;
  }

  private void loadQueries(boolean restart) {
    // Nothing loads for a user who is not authorized, so guestQueries stays null and the save item
    // does not appear.
    if (App.isAuthorized()) {
      if (restart) {
        getLoaderManager().restartLoader(LOADER_QUERIES, null,
            new QueriesLoaderCallbacks(this)
        );
      } else {
        getLoaderManager().initLoader(LOADER_QUERIES, null,
            new QueriesLoaderCallbacks(this)
        );
      }
    }
  }

  final String getTabTitle(int position) {
    // Position 0 maps to the saved-queries title and any other position to the recent-queries
    // title.
    return getString(position == PAGE_SAVED ? R.string.menu_saved_queries : R.string.menu_last_queries);
  }

  final void trackTab(int position) {
    EventBus eventBus = EventBus.getInstance();
    RequestMeta meta = new RequestMeta();
    meta.label = "StoredQueries";
    // For example, position 1 posts label StoredQueries with value Recent, plus the current
    // interface orientation as a header.
    meta.value = position == PAGE_SAVED ? "Stored" : "Recent";
    eventBus.notifyRequest(meta.putHeader("InterfaceOrientation", getInterfaceOrientation()));
  }
}
