/*
 * Screen for picking a car brand from a searchable list. Brands come from a loader built with the
 * rubric and subrubric arguments (BrandsLoaderCallbacks), are kept once in brands, and are shown
 * through BrandAdapter. The action-bar search view feeds SearchQueryListener, which shows either
 * the whole list or a list filtered by BrandFilter. A tap on a row, or the optional "any brand"
 * menu item, sets selectedBrand and passes it to the host activity when that activity implements
 * BrandSelectListener.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import java.util.LinkedHashMap;
import java.util.List;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.model.objects.Brand;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.views.NonErasableSearchView;
import ru.weltelor.android.auto.sync.SearchViewHelper;
import ru.weltelor.android.utils.library.view.EmptyView;

/**
 * Фрагмент с контролом для выбора марки автомабиля.
 */
public final class BrandFragment extends Fragment {

    /**
     * Last search text: restored in onCreate, saved in onSaveInstanceState, and applied again by
     * setBrands once data arrives.
     */
    String query = "";
    String rubric = "";
    String subrubric = "";
    EmptyView emptyView;
    View.OnClickListener retryListener;
    BrandAdapter adapter;
    private BrandSelectListener selectListener;
    /**
     * When true, onCreateOptionsMenu does not add the "any brand" menu item.
     */
    private boolean important = false;

    /**
     * Full, unfiltered list; it stays null until the loader delivers data, and
     * BrandsLoaderCallbacks ignores any delivery after it is set.
     */
    protected ArrayList<Brand> brands = null;
    protected Brand selectedBrand = null;

    /**
     * The three arguments are read back in onCreate, so the fragment must be created through this
     * method.
     */
    public static BrandFragment newInstance(String rubric, String subrubric, boolean important) {
        Bundle args = new Bundle();
        args.putString("rubric", rubric);
        args.putString("subrubric", subrubric);
        args.putBoolean("important", important);
        BrandFragment fragment = new BrandFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onAttach(final Context activity) {
        super.onAttach(activity);
        if (getActivity() instanceof BrandSelectListener) {
            selectListener = (BrandSelectListener) getActivity();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        important = getArguments().getBoolean("important");
        rubric = getArguments().getString("rubric");
        subrubric = getArguments().getString("subrubric");
        retryListener = new RetryClickListener(this);
        if (savedInstanceState != null) {
            query = savedInstanceState.getString("query");
        }
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.common_filterable_list, container, false);
        emptyView = (EmptyView) view.findViewById(R.id.empty);
        // The empty view gets its text before the ListView shows it for an empty adapter.
        showEmptyText();

        adapter = new BrandAdapter(this, getContext());
        final ListView listView = (ListView) view.findViewById(R.id.list);
        listView.setEmptyView(emptyView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new BrandItemClickListener(this));

        listView.setDivider(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.basic_light_gray)));
        listView.setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.divider_height));

        // If brands were already loaded, for example when the view is rebuilt while the fragment
        // instance is kept, the new adapter is filled at once instead of waiting for the loader.
        if (brands != null) {
            showBrands(brands);
        }

        return view;
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(R.string.title_brand);
        // A non-forced load calls initLoader, which reuses an existing loader 1; only the retry
        // button forces a restart.
        loadBrands(false);
    }

    @Override
    public final void onDetach() {
        selectListener = null;
        super.onDetach();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("query", query);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        final Context context = actionBar.getThemedContext();
        SearchView searchView = new NonErasableSearchView(context);
        searchView.setQueryHint(getString(R.string.brand_hint));
        searchView.setQuery(query, false);
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        SearchViewHelper.tuneSearchView(searchView);
        MenuItem searchItem = menu.add(0, 1, 0, R.string.ab_search)
                .setIcon(R.drawable.ic_search_white_24dp);
        MenuItemCompat.setActionView(searchItem, searchView);
        MenuItemCompat.setShowAsAction(searchItem,
                MenuItemCompat.SHOW_AS_ACTION_ALWAYS | MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

        // The search field is expanded on arrival; collapsing it makes SearchCollapseListener
        // finish the activity.
        MenuItemCompat.expandActionView(searchItem);
        MenuItemCompat.setOnActionExpandListener(searchItem, new SearchCollapseListener(this));

        // Menu item id 2 is handled in onOptionsItemSelected.
        if (!important) {
            MenuItem anyBrandItem = menu.add(0, 2, 0, R.string.brand_default)
                    .setIcon(R.drawable.ic_cancel_white_24dp);
            MenuItemCompat.setShowAsAction(anyBrandItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case 2: {
                // Builds a Brand with an empty first argument, the "any brand" label and an empty
                // map, and reports it as the selection.
                selectedBrand = new Brand("", getString(R.string.brand_any), new LinkedHashMap());
                notifySelectedBrand();
                break;
            }
            default: {
                result = super.onOptionsItemSelected(item);
                break;
            }
        }
        return result;
    }

    /**
     * Stores the full list and shows it unfiltered, then runs a non-empty saved query again so
     * that a restored search applies to the fresh data.
     */
    public final void setBrands(ArrayList<Brand> brands) {
        this.brands = brands;
        showBrands(brands);
        if (query.length() > 0) {
            filterBrands(query);
        }
    }

    /**
     * Resets the empty text and the highlight, and shows the given list as it is.
     */
    void showBrands(List<Brand> brandsList) {
        showEmptyText();
        adapter.brands = brandsList;
        adapter.filterQuery = "";
        adapter.notifyDataSetChanged();
    }

    private void showEmptyText() {
        emptyView.a(getString(R.string.empty));
    }

    void loadBrands(boolean force) {
        // Checks connectivity before any load. Offline, the connection-error text, the retry label
        // and retryListener are passed to emptyView.a, and no load starts. Online, emptyView.b is
        // called and loader 1 is started; a forced call restarts the loader to drop any earlier
        // result.
        boolean networkOK = App.getNetworkRunner().checkOnline(false);
        if (!networkOK) {
            emptyView.a(getString(R.string.error_connection),
                    getString(R.string.error_button), retryListener);
        } else {
            emptyView.b("");
            if (force) {
                getLoaderManager().restartLoader(1, null, new BrandsLoaderCallbacks(this));
            } else {
                getLoaderManager().initLoader(1, null, new BrandsLoaderCallbacks(this));
            }
        }
    }

    void filterBrands(String query) {
        // Callers reach this only after brands is set, either from setBrands or behind the null
        // check in SearchQueryListener; an empty list skips filtering.
        if (brands.size() > 0) {
            adapter.getFilter().filter(query);
        }
    }

    final void notifySelectedBrand() {
        // With no explicit choice and exactly one row left after filtering, that row becomes the
        // selection; if neither holds, the listener receives null.
        if (selectedBrand == null && adapter.getCount() == 1) {
            selectedBrand = adapter.getBrand(0);
        }
        if (selectListener != null) {
            selectListener.onBrandSelected(selectedBrand);
        }
    }
}
