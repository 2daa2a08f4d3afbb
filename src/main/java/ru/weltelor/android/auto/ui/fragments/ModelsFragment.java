/*
 * Lists the models of one brand and lets the user pick one, or several when mode is 2, reporting
 * the choice to an activity that implements ModelListener. newInstance packs rubric, subrubric,
 * importance, mode, brand and start values into the arguments, which onCreate reads back. Data
 * comes from loader id 1 through ModelLoaderCallbacks, and loadModels takes a brand map and shows
 * this brand's models. The chosen list and the search query are saved across recreation, and a
 * search view in the menu filters through the adapter. The accept button and the reset menu item
 * both end in notifySelection.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.sync.SearchViewHelper;
import ru.weltelor.android.auto.model.objects.Brand;
import ru.weltelor.android.auto.model.objects.Model;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.views.NonErasableSearchView;
import ru.weltelor.android.utils.library.view.EmptyView;

/**
 * Фрагмент со списком моделей
 */
public final class ModelsFragment extends Fragment {
    /**
     * Current search text; "" means no filter, and a restored value is reapplied after models
     * load.
     */
    String query = "";
    String rubric = "";
    String subrubric = "";
    private String brand = "";
    private boolean important = false;
    /**
     * Null until loadModels runs; onCreateView shows it again when only the view is recreated.
     */
    @Nullable
    protected ArrayList models = null;
    /**
     * Selected Model objects; single-select mode reports only the first element.
     */
    @Nullable
    protected ArrayList chosen = null;
    /**
     * Флаг режима запуска фрагмента
     */
    protected int mode;
    /**
     * Начальные значения фильтров
     */
    @Nullable
    protected List startValues = null;
    @Nullable
    private ModelListener listener;
    @Nullable
    ModelAdapter adapter;
    /**
     * Holds a ReloadClickListener, used for the retry button that loadData shows when offline; the
     * accept button uses AcceptClickListener instead.
     */
    View.OnClickListener acceptListener;
    @Nullable
    EmptyView emptyView;

    /**
     * Создание фрагмента.
     *
     * @param brand   бренд
     * @param mode    режим
     * @param rubric  рубрика
     * @param subrubr подрубрика
     * @param values  стартовый выбор
     * @return фрагмент
     */
    public static ModelsFragment newInstance(String rubric, String subrubr, boolean important, int mode, @NonNull String brand, @Nullable ArrayList values) {
        // onCreate reads these exact keys, including the capitalised "Mode" and "StartValues", so
        // both sides must change together.
        Bundle args = new Bundle();
        args.putString("rubric", rubric);
        args.putString("subrubric", subrubr);
        args.putBoolean("important", important);
        args.putInt("Mode", mode);
        args.putString("brand", brand);
        args.putStringArrayList("StartValues", values);
        ModelsFragment fragment = new ModelsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Присоединение к активити. нужно проверить, что активити имплементит интерфейс.
     *
     * @param activity активити
     */
    @Override
    public final void onAttach(Context activity) {
        super.onAttach(activity);
        if (getActivity() instanceof ModelListener) {
            listener = (ModelListener) getActivity();
        }
    }

    /**
     * Создание фрагмента.
     *
     * @param savedInstanceState сейс
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chosen = new ArrayList();
        // getArguments() must be non-null, so the fragment has to be built through newInstance.
        important = getArguments().getBoolean("important");
        rubric = getArguments().getString("rubric");
        subrubric = getArguments().getString("subrubric");
        brand = getArguments().getString("brand");
        mode = getArguments().getInt("Mode");
        startValues = getArguments().getStringArrayList("StartValues");
        this.acceptListener = new ReloadClickListener(this);

        // On recreation the saved query and chosen list win, and startValues is dropped so the
        // preselection is not added again on top of the restored choice.
        if (savedInstanceState != null) {
            query = savedInstanceState.getString("query");
            chosen = savedInstanceState.getParcelableArrayList("chosen");
            startValues = null;
        }

        setHasOptionsMenu(true);
    }

    /**
     * Создание экрана: список моделей с адаптером, пустая вьюшка и кнопки.
     *
     * @param inflater           надувалка
     * @param container          контейнер
     * @param savedInstanceState сейвс
     * @return вьюшка фрагмента
     */
    @Override
    @Nullable
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_models, container, false);

        emptyView = (EmptyView) view.findViewById(R.id.empty);
        // The empty view is set up before the adapter exists.
        showEmptyState();

        adapter = new ModelAdapter(this, getContext(), this.isMultiSelect(), (byte) 0);
        ListView listView = (ListView) view.findViewById(R.id.list);
        listView.setEmptyView(emptyView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ModelItemClickListener(this, (byte) 0));
        listView.setDivider(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.basic_light_gray)));
        listView.setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.divider_height));

        // The accept/clear button row is visible only in multi-select mode.
        view.findViewById(R.id.buttons).setVisibility(isMultiSelect() ? View.VISIBLE : View.GONE);
        Button acceptButton = (Button) view.findViewById(R.id.btn_accept);
        Button clearButton = (Button) view.findViewById(R.id.btn_clear);
        acceptButton.setOnClickListener(new AcceptClickListener(this));
        clearButton.setOnClickListener(new ClearSelectionListener(this, (byte) 0));

        // When the view is recreated while the fragment keeps its data, the loaded models are
        // shown without waiting for the loader.
        if (models != null) {
            showModels(this.models);
        }

        return view;
    }

    /**
     * Задание тайтла экрана и запуск получения списка моделей.
     *
     * @param savedInstanceState сейвс
     */
    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(R.string.title_model);
        // initLoader reuses an existing loader with id 1, so coming back to this screen does not
        // fetch again.
        loadData(false);
    }

    /**
     * На открепление от активити зануляем интерфейс.
     */

    @Override
    public final void onDetach() {
        listener = null;
        super.onDetach();
    }

    /**
     * Сохрание состояния франьмента для ориентации.
     *
     * @param outState аут сейс
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("query", query);
        // Saved as a Parcelable list, so every element of chosen must be Parcelable.
        outState.putParcelableArrayList("chosen", chosen);
    }

    /**
     * Создание меню: поиск по моделям и, если нужно, сброс выбора.
     *
     * @param menu     меню
     * @param inflater компановщик
     */
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Requires an AppCompatActivity with a support action bar; its themed context styles the
        // search view like the bar.
        Context context = ((AppCompatActivity) getActivity()).getSupportActionBar().getThemedContext();
        SearchView searchView = new NonErasableSearchView(context);
        searchView.setQueryHint(getString(R.string.model_hint));
        // The saved query is restored without submitting it.
        searchView.setQuery(query, false);
        searchView.setOnQueryTextListener(new SearchQueryListener3(this, (byte) 0));

        SearchViewHelper.tuneSearchView(searchView);
        MenuItem actionMenuItem = menu.add(0, 2, 0, R.string.ab_search)
                .setIcon(R.drawable.ic_search_white_24dp);
        MenuItemCompat.setActionView(actionMenuItem, searchView);
        MenuItemCompat.setShowAsAction(actionMenuItem, MenuItem.SHOW_AS_ACTION_ALWAYS |
                MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        // The search item is expanded at once, so the search field is open as soon as the menu
        // appears.
        MenuItemCompat.expandActionView(actionMenuItem);
        MenuItemCompat.setOnActionExpandListener(actionMenuItem, new SearchExpandListener2(this, (byte) 0));
        // The reset item (id 1) is added only when the choice is not important and the mode is
        // single-select.
        if (!important && !isMultiSelect()) {
            actionMenuItem = menu.add(0, 1, 0, R.string.model_default)
                    .setIcon(R.drawable.ic_cancel_white_24dp);
            MenuItemCompat.setShowAsAction(actionMenuItem, MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    /**
     * Обработка тапа по элементу меню. Сбрасываем выбор и уведомляем слушателя.
     *
     * @param item меню
     * @return овтет
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case 1:
                // The reset puts a single Model with empty fields into chosen, so the listener
                // receives that model rather than null.
                chosen.clear();
                chosen.add(new Model("", "", null));
                notifySelection();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    /**
     * Загрузка списка моделей из мапы с брендами.
     *
     * @param data данные
     */
    public final void loadModels(Map data) {
        // The map must contain this brand, otherwise b is null and reading its items throws; the
        // LinkedHashMap keeps its insertion order in the list.
        Brand b = (Brand) data.get(brand);
        LinkedHashMap<String, Model> ma = b.items;
        models = new ArrayList<>(ma.values());

        // Start values are applied only in multi-select mode; ma.get returns null for an unknown
        // key, and that null is added to chosen as is.
        if (isMultiSelect() && startValues != null && startValues.size() > 0) {
            for (String val : (List<String>) startValues) {
                chosen.add(ma.get(val));
            }
        }

        showModels(this.models);
        // A restored query is applied again once the full list is in the adapter.
        if (query.length() > 0) {
            filterModels(query);
        }
    }

    /**
     * Отображение списка моделей.
     *
     * @param models - список моделей
     */
    void showModels(@NonNull List models) {
        showEmptyState();
        // An empty filter shows every model passed in.
        adapter.applyFilter(models, "");
    }

    /**
     * Показ пустой вьюшки с заглушкой.
     */
    private void showEmptyState() {
        emptyView.a(getString(R.string.empty));
    }

    /**
     * Старт запроса моделей.
     *
     * @param hasHeader перезапустить ли загрузчик
     */
    void loadData(boolean hasHeader) {

        // When checkOnline(false) reports offline, no loader is started and the empty view shows
        // the connection error with the retry listener.
        if (!App.getNetworkRunner().checkOnline(false)) {
            emptyView.a(getString(R.string.error_connection), getString(R.string.error_button), acceptListener);
        } else {

            emptyView.b("");
            // true restarts loader 1 and drops its old data; false reuses it.
            if (hasHeader) {
                getLoaderManager().restartLoader(1, null, new ModelLoaderCallbacks(this, (byte) 0));
            } else {
                getLoaderManager().initLoader(1, null, new ModelLoaderCallbacks(this, (byte) 0));
            }
        }
    }

    /**
     * Фильтрация с поиском.
     * Перезахват вьюшек происходит уже во внутренностях списка.
     *
     * @param filter текст фильтра
     */
    void filterModels(String filter) {
        // models must already be loaded, since a null list throws here; an empty list skips
        // filtering.
        if (models.size() > 0) {
            adapter.getFilter().filter(filter);
        }
    }

    /**
     * Without a listener nothing is reported. Multi-select sends the whole chosen list;
     * single-select sends its first element, or null when it is empty, e.g. chosen [A, B] gives A.
     */
    final void notifySelection() {
        if (listener != null) {
            if (isMultiSelect()) {
                listener.showModels(chosen);
            } else {
                Model choice = chosen.size() > 0 ? (Model) chosen.get(0) : null;
                listener.showModel(choice);
            }
        }
    }

    /**
     * Mode 2 is multi-select; any other value means single-select.
     */
    final boolean isMultiSelect() {
        return this.mode == 2;
    }
}
