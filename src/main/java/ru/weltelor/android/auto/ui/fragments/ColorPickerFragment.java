/*
 * Searchable list of colors. onStart fills the item map once from the config holder, taking parts
 * colors for the "parts" rubric, and adds an extra "any color" entry unless the choice is
 * important. A search view in the menu switches between showAllColors and filterColors, and its
 * query is saved across recreation. Tapping a row reports its key and item to the hosting activity
 * if it implements ColorSelectionListener. Collapsing the search finishes the activity.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.LinkedHashMap;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.sync.SearchViewHelper;
import ru.weltelor.android.auto.model.objects.ColorItem;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.views.NonErasableSearchView;
import ru.weltelor.android.utils.library.view.EmptyView;

public final class ColorPickerFragment extends Fragment {
    ColorAdapter adapter;
    ColorSelectionListener selectionListener;
    private String rubric = "";
    /**
     * Keeps insertion order; ColorFilter reads this map directly.
     */
    protected LinkedHashMap items = null;
    protected ColorItem selectedItem = null;
    protected String selectedName = null;
    /**
     * Current filter text, restored in onCreate and reapplied in onStart.
     */
    String query = "";
    private boolean important = false;

    public static ColorPickerFragment newInstance(String rubric, boolean important) {
        ColorPickerFragment fragment = new ColorPickerFragment();

        Bundle args = new Bundle();
        args.putString("rubric", rubric);
        args.putBoolean("important", important);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Selections are reported only when the activity implements the listener.
        if (getActivity() instanceof ColorSelectionListener) {
            selectionListener = (ColorSelectionListener) getActivity();
        }
    }

    @Override
    public final void onDetach() {
        selectionListener = null;
        super.onDetach();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        items = new LinkedHashMap<>();

        // The arguments are expected to come from newInstance.
        important = getArguments().getBoolean("important");
        rubric = getArguments().getString("rubric");
        if (savedInstanceState != null) {
            query = savedInstanceState.getString("query");
        }
        setHasOptionsMenu(true);
    }

    @Override
    @Nullable
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.common_filterable_list, container, false);
        EmptyView emptyView = (EmptyView) rootView.findViewById(R.id.empty);
        emptyView.setText(getString(R.string.empty));

        adapter = new ColorAdapter(this, getContext());

        ListView listView = (ListView) rootView.findViewById(R.id.list);
        listView.setEmptyView(emptyView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                // При нажатии на элемент списка устанавливает поля и возвращает их в активитю
                selectedItem = adapter.getColorItem(position);
                selectedName = adapter.getColorKey(position);
                // If the tapped row has no item and the list has exactly one row, row 0 is used.
                if (selectedItem == null) {
                    if (adapter.getCount() == 1) {
                        selectedItem = adapter.getColorItem(0);
                        selectedName = adapter.getColorKey(0);
                    }
                }
                if (selectionListener != null) {
                    selectionListener.onColorSelected(selectedName, selectedItem);
                }
            }
        });
        listView.setDivider(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.basic_light_gray)));
        listView.setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.divider_height));

        return rootView;
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(R.string.title_color);
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Filled only when empty, so a repeated onStart does not add entries twice.
        if (items.size() == 0) {
            if (!important) items.put("", new ColorItem(getString(R.string.color_any), ""));
            // The rubric is compared in lower case, so "Parts" also selects the parts colors.
            if (rubric.toLowerCase().equals("parts"))
                items.putAll(App.getConfigHolder().getPartsColors());
            else items.putAll(App.getConfigHolder().getColors());
        }

        // A restored non-empty query runs the filter again.
        if (query.length() == 0) {
            showAllColors();
        } else if (query.length() > 0) {
            filterColors(query);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("query", query);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Context toolbarContext = ((AppCompatActivity) getActivity()).getSupportActionBar().getThemedContext();

        SearchView filterView = new NonErasableSearchView(toolbarContext);
        filterView.setQueryHint(getString(R.string.color_hint));
        filterView.setQuery(query, false);
        filterView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Text equal to the selected item's title is not treated as a new search, and
                // query stays unchanged.
                boolean sameAfterAuto = selectedItem != null && selectedItem.title.equals(newText);
                if (!sameAfterAuto) {
                    if (newText.length() == 0) {
                        showAllColors();
                    } else {
                        // Any new non-empty text clears the current selection.
                        selectedItem = null;
                        filterColors(newText);
                    }

                    query = newText;
                }

                return true;
            }
        });
        SearchViewHelper.tuneSearchView(filterView);

        MenuItem item = menu.add(0, 1, 0, R.string.address_hint).setIcon(R.drawable.ic_search_white_24dp);
        MenuItemCompat.setActionView(item, filterView);
        MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        // The search opens at once; collapsing it finishes the activity instead.
        MenuItemCompat.expandActionView(item);

        MenuItemCompat.setOnActionExpandListener(item, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                getActivity().supportFinishAfterTransition();
                return false;
            }
        });
    }

    final void showAllColors() {
        adapter.set(items, "");
    }

    final void filterColors(String query) {
        // Filtering is asynchronous; results arrive through ColorFilter.publishResults.
        adapter.getFilter().filter(query);
    }
}
