/*
 * Lets the user pick an address by searching, and hands the choice to the host activity through
 * AddressSelectListener. An empty query shows a default list and typed text shows suggestions;
 * both are loaded by background tasks on the location manager's shared inline controller.
 * showAddresses and appendAddresses cache incoming lists in defaultAddresses or suggestions and
 * give the same list object to the adapter. The query and both caches survive recreation through
 * the saved state, so onCreateView redraws the last data and onResume starts a load only for what
 * is missing. The action-bar search view drives new loads through SearchQueryListener4.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.app.location.Address;
import ru.weltelor.android.auto.app.location.AddressLocator;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.sync.SearchViewHelper;
import ru.weltelor.android.auto.ui.presenters.AddressPresenter;
import ru.weltelor.android.auto.ui.presenters.AddressView;
import ru.weltelor.android.auto.ui.presenters.Presenter;
import ru.weltelor.android.auto.ui.presenters.PresenterFactory;
import ru.weltelor.android.auto.ui.views.NonErasableSearchView;
import ru.weltelor.android.location.library.codes.CodeLists;
import ru.weltelor.android.location.library.inline.InlineController;
import ru.weltelor.android.location.library.query.task.InlineQueryParams;
import ru.weltelor.android.location.library.query.task.InlineQueryTask;
import ru.weltelor.android.location.library.query.task.SubordinateQueryParams;
import ru.weltelor.android.location.library.query.task.SubordinateQueryTask;
import ru.weltelor.android.utils.library.TaskUtils;
import ru.weltelor.android.utils.library.view.EmptyView;

public final class AddressSearchFragment extends BaseFragment implements AddressView {

    /**
     * Current query text. Its emptiness decides whether defaults or suggestions are loaded and
     * shown, and it must be non-null because length() and trim() are called on it.
     */
    String addressLine = "";
    /**
     * Set by a row tap, by the id-1 menu item or by confirmSelection's single-row fallback;
     * cleared when the query changes to non-empty text.
     */
    Address selectedAddress;
    private AddressSelectListener listener;

    AddressAdapter adapter;
    private EmptyView emptyView;
    private AddressPresenter presenter2;
    private View.OnClickListener retryListener;
    /**
     * When true, the clear-address menu item is not offered.
     */
    private boolean important = false;
    /**
     * Null means this list has not been loaded yet, which is exactly what loadAddresses tests.
     */
    ArrayList defaultAddresses = null;
    ArrayList suggestions = null;

    @Override
    protected final void attachPresenter(Presenter presenter) {
        presenter2 = (AddressPresenter) presenter;
    }

    /**
     * The arguments carry the initial query and the flag that hides the clear option; onCreate
     * reads them back under the same keys.
     */
    public static AddressSearchFragment newInstance(String addressLine, boolean required) {
        Bundle args = new Bundle();
        args.putString("startAddressLine", addressLine);
        args.putBoolean("important", required);
        AddressSearchFragment fragment = new AddressSearchFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The listener is kept only if the activity implements the interface; otherwise
        // confirmSelection delivers nothing.
        if (getActivity() instanceof AddressSelectListener)
            listener = (AddressSelectListener) getActivity();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        retryListener = new RetryClickListener8(this);
        addressLine = getArguments().getString("startAddressLine");
        important = getArguments().getBoolean("important");
        // Saved state overrides the starting query from the arguments, so text typed before
        // recreation wins; the cached lists come back too, possibly null.
        if (savedInstanceState != null) {
            addressLine = savedInstanceState.getString("startAddressLine");
            defaultAddresses = savedInstanceState.getParcelableArrayList("default");
            suggestions = savedInstanceState.getParcelableArrayList("suggestions");
        }
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View container2 = inflater.inflate(R.layout.common_filterable_list, container, false);
        emptyView = (EmptyView) container2.findViewById(R.id.empty);
        // Starts with the plain empty message; the list shows this view whenever the adapter has
        // no rows.
        showEmptyView();
        adapter = new AddressAdapter(this, getContext());
        ListView list = (ListView) container2.findViewById(R.id.list);
        list.setEmptyView(emptyView);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AddressItemClickListener(this));
        list.setDivider(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.basic_light_gray)));
        list.setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.divider_height));

        // show last downloaded data
        if (suggestions != null && addressLine.length() > 0) {
            showAddresses2(suggestions);
        } else {
            // With an empty query old suggestions no longer apply, so they are dropped and the
            // cached default list, if any, is shown instead.
            suggestions = null;
            if (defaultAddresses != null) {
                showAddresses2(defaultAddresses);
            }
        }
        return container2;
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(R.string.title_address);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, but loadAddresses requests only a list that is not cached yet.
        loadAddresses();
    }

    @Override
    public final void onDetach() {
        // Cleared before detaching, so confirmSelection stops calling into the old activity.
        listener = null;
        super.onDetach();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("startAddressLine", addressLine);
        outState.putParcelableArrayList("default", defaultAddresses);
        outState.putParcelableArrayList("suggestions", suggestions);
    }

    @Override
    protected final PresenterFactory getPresenterKey() {
        return AddressPresenter.getFactory();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Assumes the host is an AppCompatActivity with a support action bar; the search view is
        // built with the bar's themed context.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        Context actionBarContext = actionBar.getThemedContext();
        SearchView searchView = new NonErasableSearchView(actionBarContext);
        searchView.setQueryHint(getString(R.string.address_hint));
        // Set before the query listener is attached, so prefilling the restored text does not
        // start a new load.
        searchView.setQuery(addressLine, false);
        searchView.setOnQueryTextListener(new SearchQueryListener4(this));
        SearchViewHelper.tuneSearchView(searchView);
        MenuItem searchMenuItem = menu.add(Menu.NONE, 1, Menu.NONE, R.string.ab_search);
        searchMenuItem.setIcon(R.drawable.ic_search_white_24dp);
        MenuItemCompat.setActionView(searchMenuItem, searchView);
        MenuItemCompat.setShowAsAction(searchMenuItem, MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW
                | MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        // The search item is expanded right away; collapsing it finishes the activity through
        // SearchCollapseListener2.
        MenuItemCompat.expandActionView(searchMenuItem);

        MenuItemCompat.setOnActionExpandListener(searchMenuItem,
                new SearchCollapseListener2(this));

        // The clear item is added with id 1, which onOptionsItemSelected handles.
        if (!important) {
            MenuItem clearAddressMenuItem = menu.add(Menu.NONE, 1, Menu.NONE, R.string.address_default);
            clearAddressMenuItem.setIcon(R.drawable.ic_cancel_white_24dp);
            MenuItemCompat.setShowAsAction(clearAddressMenuItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Item id 1 selects an AddressFragment$1 built with an empty string and confirms it at
            // once.
            case 1:
                selectedAddress = new AddressFragment$1(this, "");
                confirmSelection();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void showEmptyState() {
        // Shows the progress state, with an empty label, while a request runs.
        emptyView.showProgress("");
    }

    @Override
    public final void showNoNetwork() {
        emptyView.showError(getString(R.string.error_connection), getString(R.string.error_button), retryListener);
    }

    @Override
    public final void setDuration(long retryAfter) {
        // retryAfter is not used; the failure shows one error text with a retry button that reruns
        // loadAddresses.
        emptyView.showError(getString(R.string.fc_load_cities_failed), getString(R.string.error_button), retryListener);
    }

    @Override
    public final void showAddresses(ArrayList addresses) {
        // Caching the list as the defaults lets a later empty query reuse it without a request.
        defaultAddresses = addresses;
        showAddresses2(defaultAddresses);
    }

    @Override
    public final void appendAddresses(ArrayList addresses) {
        // Replaces the cached suggestions rather than adding to them, then shows the new list.
        suggestions = addresses;
        showAddresses2(suggestions);
    }

    final void showAddresses2(ArrayList list) {
        // Resetting to the empty message ends any progress or error state. The adapter then shares
        // the same list object as the cache.
        showEmptyView();
        adapter.items = list;
        adapter.notifyDataSetChanged();
    }

    final void loadAddresses() {
        // Starts at most one load: defaults for an empty query with none cached, or suggestions
        // for a non-empty query with none cached. For example, addressLine "Len" with suggestions
        // null calls loadSuggestions("Len"), while cached data needs no request.
        if (defaultAddresses == null && addressLine.length() == 0) {
            loadDefaultAddresses();
        } else if (suggestions == null && addressLine.length() > 0) {
            loadSuggestions(addressLine);
        }
    }

    private void showEmptyView() {
        emptyView.showMessage(getString(R.string.empty));
    }

    final void loadDefaultAddresses() {
        AddressPresenter presenter = presenter2;
        // When offline, no task starts; the presenter's view, if attached, gets the no-network
        // error instead.
        if (App.getNetworkRunner().checkOnline(false)) {
            if (presenter.view != null) {
                presenter.view.showEmptyState();
            }
            // a new query is started only when none is running
            if (!TaskUtils.isRunning(App.getLocationManager().inlineSearch.subordinateTask)) {
                InlineController controller = App.getLocationManager().inlineSearch;
                // Defaults are requested for the AddressLocator region code with an empty prefix
                // and the default code list; results go to the controller's subordinate listener.
                String regionCode = AddressLocator.getCode();
                String codes = CodeLists.DEFAULT_CODES;
                if (!TaskUtils.isRunning(controller.subordinateTask)) {
                    controller.subordinateTask = new SubordinateQueryTask();
                    controller.subordinateTask.execute(new SubordinateQueryParams[]{new SubordinateQueryParams(controller.context,
                            controller.subordinateListener, regionCode, "", codes)});
                }
            }
        } else if (presenter.view != null) {
            presenter.view.showNoNetwork();
        }
    }

    void loadSuggestions(String prefix) {
        AddressPresenter presenter = presenter2;
        if (App.getNetworkRunner().checkOnline(false)) {
            if (presenter.view != null) {
                presenter.view.showEmptyState();
            }
            // a new query is started only when none is running
            if (!TaskUtils.isRunning(App.getLocationManager().inlineSearch.inlineTask)) {
                InlineController controller = App.getLocationManager().inlineSearch;
                // Suggestions use the same region code, the given prefix and a fixed list of
                // codes, with results going to the inline listener. While an inline task is still
                // running, this prefix is not requested.
                String regionCode = AddressLocator.getCode();
                if (!TaskUtils.isRunning(controller.inlineTask)) {
                    controller.inlineTask = new InlineQueryTask();
                    controller.inlineTask.execute(new InlineQueryParams[]{new InlineQueryParams(controller.context,
                            controller.inlineListener, regionCode, prefix,
                            "2,10,24,7,8,9,14,15,16,17,18,19,20,21,22,23,26,35,36,38,40,41,42,44,45,46,47,50,51,52,53,54,55,56,57,58,60,63,65,76,81,84,85,86,88,89,97,101,104,107,110,115,119,120,121,122,124,125,126,130,131,137,138,149")});
                }
            }
        } else if (presenter.view != null) {
            presenter.view.showNoNetwork();
        }
    }

    final void confirmSelection() {
        // With no selection and exactly one row, that row is used; with zero or several rows, the
        // selection stays null and null is reported.
        if (selectedAddress == null && adapter.getCount() == 1)
            selectedAddress = adapter.getAddress(0);
        Address selected = selectedAddress;
        // The selected name is overwritten by the name of any cached default entry with the same
        // id, so a match reports the default list's wording; selected.id must be non-null.
        if (defaultAddresses != null && selected != null)
            for (Address row : (ArrayList<Address>) defaultAddresses)
                if (selected.id.equals(row.id))
                    selected.name = row.name;
        // Without an attached listener the selection is kept but not delivered.
        if (listener != null) listener.onAddressSelected(selectedAddress);
    }
}
