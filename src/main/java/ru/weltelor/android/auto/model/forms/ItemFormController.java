/*
 * Drives an advertisement form in one of three modes, chosen by the type of rubric source: search,
 * edit or add. Each bound ListView gets its own FieldsAdapter and field map in holders, keyed by
 * page id. rebuildFields fills that map from the rubric source and adds the leaf rubric's fields
 * once the chosen path reaches a rubric with no children, while prepareField checks every stored
 * value against the field's options and the loaded brands and writes the result back into
 * formData. Before fields are built, refreshFields may start a location search or a brand load,
 * whose results come back through showAddress and showBrands and rebuild every page. submit checks
 * the active page, then saves a search query, sends an edit request, or sends an add request, with
 * a captcha round trip first for guests.
 */
package ru.weltelor.android.auto.model.forms;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.api.auto.param.DescParams;
import ru.weltelor.android.auto.api.auto.param.Params;
import ru.weltelor.android.auto.api.auto.param.RubricParams;
import ru.weltelor.android.auto.app.location.Address;
import ru.weltelor.android.auto.app.location.AddressLocator;
import ru.weltelor.android.auto.app.my.AddAdvertisementCall;
import ru.weltelor.android.auto.app.my.EditAdvertisementCall;
import ru.weltelor.android.auto.app.my.MyAdsRepository;
import ru.weltelor.android.auto.model.rubric.store.ExtraRubricStore;
import ru.weltelor.android.auto.model.rubric.store.PeriodRubricStore;
import ru.weltelor.android.auto.model.rubric.store.RubricSource;
import ru.weltelor.android.auto.model.rubric.store.item.RubricItem;
import ru.weltelor.android.auto.model.objects.Brand;
import ru.weltelor.android.auto.model.objects.Brands;
import ru.weltelor.android.auto.model.objects.Model;
import ru.weltelor.android.auto.model.objects.PhotoUrls;
import ru.weltelor.android.auto.model.objects.Rubric;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.sync.SelectionManager;
import ru.weltelor.android.auto.ui.activity.AddressActivity;
import ru.weltelor.android.auto.ui.activity.BrandActivity;
import ru.weltelor.android.auto.ui.activity.ColorActivity;
import ru.weltelor.android.auto.ui.activity.DialogActivity;
import ru.weltelor.android.auto.ui.activity.ModelActivity;
import ru.weltelor.android.auto.ui.adapters.FieldsAdapter;
import ru.weltelor.android.auto.ui.contracts.AdvertisementListView;
import ru.weltelor.android.auto.ui.contracts.AdvertisementView;
import ru.weltelor.android.auto.ui.field.ActionHandler;
import ru.weltelor.android.auto.ui.field.FieldListener;
import ru.weltelor.android.auto.ui.field.FieldView;
import ru.weltelor.android.auto.ui.converters.AddressConverter;
import ru.weltelor.android.auto.ui.converters.BooleanConverter;
import ru.weltelor.android.auto.ui.converters.ColorPairConverter;
import ru.weltelor.android.auto.ui.converters.OrderedMapConverter;
import ru.weltelor.android.auto.ui.converters.PairConverter;
import ru.weltelor.android.auto.ui.converters.PhoneListConverter;
import ru.weltelor.android.auto.ui.converters.PhotoMapConverter;
import ru.weltelor.android.auto.ui.converters.StringConverter;
import ru.weltelor.android.auto.ui.converters.StringListConverter;
import ru.weltelor.android.auto.ui.fragments.dialogs.CaptchaDialogFragment;
import ru.weltelor.android.auto.ui.presenters.EventPresenter;
import ru.weltelor.android.auto.ui.presenters.FormControllerPresenter;
import ru.weltelor.android.auto.ui.presenters.FormControllerView;
import ru.weltelor.android.utils.library.HtmlUtils;
import ru.weltelor.android.utils.library.StringUtils;
import ru.weltelor.android.utils.library.events.EventBus;
import ru.weltelor.android.utils.library.events.QueryBuilder;
import ru.weltelor.android.utils.library.forms.FormDataObject;
import ru.weltelor.android.utils.library.view.EmptyView;

/**
 * Форма объявления
 */
public class ItemFormController implements DataCallback, FormCallbacks, FieldListener, ActionHandler, FormControllerView {
    /**
     * Its view receives the progress, empty and no-network states during location, brand and
     * network calls; it is read without a null check, so it must be set before any of those calls
     * run.
     */
    public FormControllerPresenter presenter;
    /**
     * Created on the first showProgress call and reused afterwards; progressMessage is applied
     * when it is created, and setProgressMessage updates it later.
     */
    protected ProgressDialog progressDialog;
    protected String progressMessage = "";
    /**
     * Used for picker intents, dimension lookups, toasts and string resources, so setActivity must
     * run before any picker launch, bindPage or submit.
     */
    protected Activity activity;
    /**
     * Target fragment for the field dialogs (request code 21) and the captcha dialog (request code
     * 22), whose results come back through onActivityResult.
     */
    protected Fragment hostFragment;
    /**
     * prepareField and applyValue drive its needsScroll, selected and scrolled flags for expander
     * fields (rubricId 18).
     */
    private ScrollController scrollController = new ScrollController(this);
    /**
     * Неважные поля с ошибочными данными на форме в данный момент
     */
    protected ArrayList<String> invalidFields = new ArrayList<>();
    /**
     * Хранилище подготовленных списков марок/моделей
     */
    protected Brands brands = null;
    /**
     * Stores the form again in reloadForm; its static getYears supplies the year options for
     * prepareField.
     */
    protected BrandsRepository brandsRepository;
    /**
     * Источник полей и рубрик формы
     */
    protected RubricSource rubricSource;
    /**
     * ID активного списка полей
     */
    protected int activeId = -1;
    /**
     * Данные формы
     */
    protected FormDataObject formData;
    /**
     * Счётчик запросов показа диалога прогресса
     */
    protected int loadingCount = 0;
    /**
     * Блокировка для обновления списков полей
     */
    protected boolean updating = false;
    /**
     * Коллбэк для уведомления об изменении состояния списка полей
     */
    protected BooleanCallback callback;
    /**
     * Слушатель для обработки кнопки "Повторить" в сообщении об ошибке
     */
    private View.OnClickListener retryListener;
    /**
     * Виджет фотографий
     */
    protected PhotoFormController photoController;
    /**
     * Режим редактирования объявления
     */
    protected boolean editMode = false;
    /**
     * Тип поиска для списка результатов
     */
    public int searchType = 1;
    /**
     * Представление для виджета фотографий
     */
    private EventPresenter eventPresenter;
    /**
     * Set by setRubric and sent as the advertisement id in the edit request.
     */
    private long rubricId;
    
    /**
     * Set when the color, brand or model picker is launched and cleared by the matching result
     * method; refresh flags the field if a flag is still set, and saveState/restoreState keep the
     * flags across recreation.
     */
    private boolean colorRequested = false;
    private boolean brandRequested = false;
    private boolean modelRequested = false;

    /**
     * editMode only selects which cached field set rubricSource returns; the form mode itself
     * comes from the rubric source type through formType.
     */
    public ItemFormController(BrandsRepository brandsRepository, RubricSource rubricSource, FormDataObject formData,
                              boolean editMode) {
        this.brandsRepository = brandsRepository;
        this.rubricSource = rubricSource;
        this.formData = formData;
        this.editMode = editMode;

        // у формы поиска нет виджета фотографий
        if (!(rubricSource instanceof ExtraRubricStore)) {
            // The uuid is kept in the form data, so a restored form keeps its photo uuid. A new
            // one is generated only when it is empty. The search form (ExtraRubricStore) gets no
            // photo controller.
            String uuid = formData.getValue("uuid");
            if (TextUtils.isEmpty(uuid)) {
                uuid = generateUuid();
                formData.putValue("uuid", uuid);
            }
            // The edit form (type 2) builds its photo controller in period mode.
            boolean period = formType() == 2;
            photoController = new PhotoFormController(uuid, period);
            photoController.dataListener = this;
        }
        // Given to every list's empty view as the retry action in showErrorMessage.
        retryListener = new ToggleClickListener(this);
    }

    /**
     * Writes the new random id into the current formData as well as returning it, so it must run
     * after formData has been replaced when a form is reset (see reload).
     */
    private String generateUuid() {
        String uuid = UUID.randomUUID().toString();
        formData.putValue("uuid", uuid);

        return uuid;
    }

    /**
     * Dropping the callback stops rebuildFields and showErrorMessage from reporting to it
     * afterwards.
     */
    public final void release() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        callback = null;
    }

    /**
     * Attaches the photo controller to the new activity as well; search forms have no controller,
     * so only the reference is stored.
     */
    public final void setActivity(Activity activity) {
        this.activity = activity;
        if (photoController != null) {
            photoController.attach(activity);
        }
    }

    public final void setFragment(Fragment hostFragment) {
        this.hostFragment = hostFragment;
    }

    /**
     * Kept so that resetPhotos can hand the same presenter to a replacement photo controller.
     */
    public final void setPhotoPresenter(EventPresenter eventPresenter) {
        this.eventPresenter = eventPresenter;
        if (photoController != null) {
            photoController.setView(this.eventPresenter);
        }
    }

    public final void setCallback(BooleanCallback callback) {
        this.callback = callback;
    }

    public final PhotoFormController getPhotoController() {
        return photoController;
    }
    
    // Хранилище RubricItem, сгруппированных по id
    protected HashMap holders = new HashMap<>();
    // Проверка наличия локальной базы для id
    private boolean hasHolder(int id) {
        return holders.containsKey(id);
    }
    
    /**
     * Получить RubricItem для списка с ЛЮБЫМ ID
     *
     * @param id ID формы
     *
     * @return группа полей
     */
    public final LinkedHashMap getFieldMap(Integer id) {
        ListHolder holder = (ListHolder) holders.get(id);
        return holder.items;
    }
    
    /**
     * Проверить, отмечено ли поле как ошибочное
     *
     * @return флаг ошибки в поле
     */
    public final boolean isInvalidField(String key) {
        return invalidFields.contains(key);
    }
    
    // Доступ к полям списков через holders
    private ListView getListView(Integer id) {
        return ((ListHolder) holders.get(id)).listView;
    }
    
    private FieldsAdapter getAdapter(Integer id) {
        return ((ListHolder) holders.get(id)).adapter;
    }
    
    /**
     * Looks in the active page first, then in every bound page in HashMap iteration order,
     * returning the first item with the key or null when no page has it.
     */
    private RubricItem findField(String key) {
        if (hasHolder(activeId) && getFieldMap(activeId).containsKey(key)) {
            return (RubricItem) getFieldMap(activeId).get(key);
        } else {
            for (Object vh : holders.values()) {
                ListHolder holder = (ListHolder) vh;
                if (holder.items.containsKey(key)) {
                    return (RubricItem) holder.items.get(key);
                }
            }
        }

        return null;
    }
    
    /**
     * Snapshot of the page ids, so the loops in reload and setErrorsVisible iterate over a fixed
     * array.
     */
    private Integer[] holderIds() {
        return (Integer[]) holders.keySet().toArray(new Integer[holders.size()]);
    }
    
    // Обновление только активной формы, если возможно
    private void setFieldValue(String key, String value) {
        if (hasHolder(activeId) && getFieldMap(activeId).size() > 0) {
            applyValue(key, value, true);
        } else {
            formData.putValue(key, value);
        }
    }

    /**
     * Acts only for pickers whose result method has not run since launch. Color is flagged
     * whenever no value is stored, while Brand and Model are flagged only when their field is also
     * required; for example, a required, empty Brand calls onStateChanged("Brand", true, true),
     * which adds the key and redraws the active page.
     */
    public final void refresh() {
        if (colorRequested) {
            String key = "Color";
            onStateChanged(key, !formData.hasValue(key), true);
            colorRequested = false;
        }

        if (brandRequested) {
            String key = "Brand";
            RubricItem brand = findField(key);
            boolean isRequired = (brand != null && brand.required);
            onStateChanged(key, !formData.hasValue(key) && isRequired, true);
            brandRequested = false;
        }

        if (modelRequested) {
            String key = "Model";
            RubricItem model = findField(key);
            boolean isRequired = (model != null && model.required);
            onStateChanged(key, !formData.hasValue(key) && isRequired, true);
            modelRequested = false;
        }
    }
    
    /**
     * Запуск диалога выбора цвета
     */
    @Override
    public final void reset() {
        // Launches ColorActivity with request code 5 for the current rubric, using the dialog
        // dimensions; the pick arrives through onPair.
        String rub = getRubric();

        // запуск диалога выбора цвета
        Intent intent = ColorActivity.createIntent(activity, rub, getDimensionPx(R.dimen.dialog_search_width),
            getDimensionPx(R.dimen.dialog_search_height));
        // colorRequested is set after launch. onPair clears it, and refresh flags the
        // field if no color is stored.
        activity.startActivityForResult(intent, 5);
        colorRequested = true;
    }
    
    /**
     * Изменение значения после выбора цвета
     *
     * @param colorSelection выбранный цвет
     */
    public final void onPair(Pair colorSelection) {
        // A null selection leaves the stored color alone but still clears the flag, so refresh
        // will not mark the field afterwards.
        if (colorSelection != null) {
            String key = "Color";
            String value = new ColorPairConverter().pairToJson(colorSelection);
            setFieldValue(key, value);
            onStateChanged(key, false, false);
        }

        colorRequested = false;
    }
    
    /**
     * Запуск поиска марок машин
     * @param brandLoading флаг загрузки марок
     */
    @Override
    public final void setEnabled(boolean brandLoading) {
        // Full-screen only for the search form (type 3) hosted in a DialogActivity; the brand
        // picker uses request code 4, and its result arrives through onBrandResult.
        boolean fullScreen = activity instanceof DialogActivity && formType() == 3;
        String rub = getRubric();
        String srub = getSubrubric();

        // запуск диалога поиска марок машин
        Intent intent = BrandActivity
            .createIntent(activity, rub, srub, brandLoading, getDimensionPx(R.dimen.dialog_search_width),
                getDimensionPx(R.dimen.dialog_search_height), fullScreen);
        activity.startActivityForResult(intent, 4);
        brandRequested = true;
    }
    
    /**
     * Изменение значения после выбора марки
     *
     * @param brandSelection выбранная марка
     */
    public final void onBrandResult(Pair brandSelection) {
        if (brandSelection != null) {
            String key = "Brand";
            String value = new PairConverter().pairToJson(brandSelection);
            setFieldValue(key, value);
            onStateChanged(key, false, false);
        }

        brandRequested = false;
    }
    
    /**
     * Запуск поиска моделей машин
     * @param modelLoading флаг загрузки моделей
     */
    @Override
    public final void setLoading(boolean modelLoading) {
        String rub = getRubric();
        String srub = getSubrubric();
        // The model picker is preset with the key (first element) of the stored Brand pair, or an
        // empty string when no brand is stored.
        Pair presetBrand = new PairConverter().pairFromJson(formData.getValue("Brand"));

        // запуск диалога поиска моделей машин
        Intent intent = ModelActivity
            .createIntent(activity, rub, srub, modelLoading, 1, presetBrand == null ? "" : (String) presetBrand.first, null,
                getDimensionPx(R.dimen.dialog_search_width), getDimensionPx(R.dimen.dialog_search_height), false);
        // Request code 6 with mode 1 and no used models, never full-screen; the pick arrives
        // through onModelResult.
        activity.startActivityForResult(intent, 6);
        modelRequested = true;
    }
    
    /**
     * Запуск диалога отметки моделей автомобилей
     * @param modelLoading флаг загрузки моделей
     * @param usedModels уже выбранные модели
     */
    @Override
    public final void setItems(boolean modelLoading, ArrayList usedModels) {
        // Same setup as setLoading, but with mode 2, the already chosen models, request code 7 and
        // no pending flag, so refresh never checks Models.
        boolean fullScreen = activity instanceof DialogActivity && formType() == 3;

        String rub = getRubric();
        String srub = getSubrubric();
        Pair presetBrand = new PairConverter().pairFromJson(formData.getValue("Brand"));

        // запуск диалога поиска моделей машин
        Intent intent = ModelActivity
            .createIntent(activity, rub, srub, modelLoading, 2, presetBrand == null ? "" : (String) presetBrand.first,
                usedModels, getDimensionPx(R.dimen.dialog_search_width), getDimensionPx(R.dimen.dialog_search_height),
                fullScreen);
        activity.startActivityForResult(intent, 7);
    }
    
    /**
     * Изменение значения после выбора модели
     *
     * @param modelSelection выбранная модель
     */
    public final void onModelResult(Pair modelSelection) {
        if (modelSelection != null) {
            String key = "Model";
            String value = new PairConverter().pairToJson(modelSelection);
            setFieldValue(key, value);
            onStateChanged(key, false, false);
        }

        modelRequested = false;
    }
    
    /**
     * Изменение значения после отметки моделей
     *
     * @param models коллекция выбранных моделей
     */
    public final void setGroupedValues(LinkedHashMap models) {
        if (models != null) {
            String value = new OrderedMapConverter().orderedMapToJson(models);
            setFieldValue("Models", value);
        }
    }
    
    /**
     * Запуск диалога изменения адреса
     *
     * @param locationKey ключ поля адреса
     * @param setEnabled флаг доступности поля
     */
    @Override
    public final void setItemChecked(String locationKey, boolean setEnabled) {
        boolean fullScreen = activity instanceof DialogActivity && formType() == 3;

        // запуск диалога выбора адреса
        Intent intent = AddressActivity.createIntent(activity, locationKey, setEnabled, getDimensionPx(R.dimen.dialog_search_width),
            getDimensionPx(R.dimen.dialog_search_height), fullScreen);
        activity.startActivityForResult(intent, 3);
    }
    
    /**
     * Изменение расположения
     *
     * @param address выбранный адрес
     */
    public final void setAddress(Address address) {
        if (address != null) {
            String key = "CityCode";
            String value = new AddressConverter().addressToJson(address);
            setFieldValue(key, value);
        }
    }
    
    /**
     * When the prefix field holds "gears", the rubric comes from i_razdel (and the subrubric from
     * rubricid in getSubrubric); otherwise the prefix and sub-prefix fields are used. loadBrands
     * applies the same rule.
     */
    private String getRubric() {
        return "gears".equals(formData.getValue(rubricSource.getPrefix()))
            ? formData.getValue("i_razdel") : formData.getValue(rubricSource.getPrefix());
    }
    
    private String getSubrubric() {
        return "gears".equals(formData.getValue(rubricSource.getPrefix()))
            ? formData.getValue("rubricid") : formData.getValue(rubricSource.getSubPrefix());
    }
    
    private int getDimensionPx(int id) {
        return activity.getResources().getDimensionPixelSize(id);
    }

    /**
     * Привязка списка полей с ID -1
     *
     * @param list виджет списка
     */
    public final void bindList(ListView list) {
        bindPage(list, -1);
    }

    /**
     * Привязка локального списка к адаптеру.<br>
     * Список содержит свой собственный адаптер и локальную база данных полей, не влияя на другие списки.
     *
     * @param list виджет списка
     * @param id ID формы
     */
    public final void bindPage(ListView list, int id) {
        if (hasHolder(id) && ((ListHolder) holders.get(id)).listView.equals(list)) {
            return;
        }

        FieldsAdapter adapter = new FieldsAdapter(activity, this, id);
        list.setAdapter(adapter);

        // сохраняем список для освобождения
        holders.put(id, new ListHolder(list, adapter));

        refreshFields(id);
    }

    /**
     * Подготовка списка полей формы
     *
     * @param id ID формы
     */
    private void refreshFields(int id) {
        if (needsLocation()) startLocation();
        else if (!(needsBrandLoad() && loadBrands())) {
            rebuildFields(id);
        }
    }

    /**
     * Удаление локального списка
     *
     * @param id ID формы
     */
    public final void releasePage(int id) {
        holders.remove(id);
    }

    /**
     * Установить ID активного списка полей
     *
     * @param id новый активный ID
     */
    public final void setCurrentPage(int id) {
        activeId = id;
        rebuildFields(id);
    }

    /**
     * Узнать ID активного списка полей
     *
     * @return текущий активный ID
     */
    public final int getCurrentPage() {
        return activeId;
    }

    /**
     * Получить данные формы
     *
     * @return данные формы
     */
    public final FormDataObject getFormData() {
        return formData;
    }

    /**
     * Перестройка всех локальных списков полей, если возможно
     */
    private void refreshAll() {
        for (Integer id : (Set<Integer>) holders.keySet()) {
            rebuildFields(id);
        }
    }

    /**
     * Перестроение локального дерева RubricItem для формы с ЛЮБЫМ ID
     *
     * @param id ID формы
     */
    private void rebuildFields(int id) {
        if (!hasHolder(id)) return;
        getFieldMap(id).clear();

        // заполнение полей формы
        fillFields(rubricSource.getItems(id), id);
        String formId = rubricSource.buildPath(formData.getValues());
        formData.setFormId(formId);

        // для конечной рубрики добавляем все её поля
        Rubric rubric = currentRubric();
        // Ready means the path ends on a leaf rubric, and only then are the rubric's own fields,
        // filtered for edit mode and this page, added after the base fields.
        boolean ready = rubric != null && rubric.getChildren().size() == 0;
        if (ready) {
            fillFields(rubricSource.getCachedFiltered(formData.getFormId(), editMode, id), id);
        }

        if (callback != null) {
            callback.onResult(ready);
        }
        getAdapter(id).notifyDataSetChanged();
    }

    // корневая категория для формы
    private Rubric currentRubric() {
        Rubric rubric;

        try {
            rubric = rubricSource.getRubricByPath(formData.getFormId());
        } catch (IllegalArgumentException e) {
            rubric = null;
        }

        return rubric;
    }

    // Заполнение дерева с ЛЮБЫМ id
    private void fillFields(LinkedHashMap items, int id) {
        for (Object o : items.values()) {
            RubricItem item = (RubricItem) o;
            prepareField(item);

            if (item.enabled) {
                boolean hasValue = true;
                switch (item.rubricId) {
                    case 1:
                        hasValue = item.getParams().size() > 0;

                        break;
                    case 20:
                    case 21:
                        hasValue = false;

                        PairConverter pk = new PairConverter();
                        Pair p = pk.pairFromJson(formData.getValue("Brand"));

                        if (p != null && p.first != null && isKnownBrand((String) p.first) &&
                                ((Brand) brands.items.get(p.first)).items.size() > 0) {
                            hasValue = true;
                        }

                        break;
                }

                if (hasValue) {
                    getFieldMap(id).put(item.key, item);
                }
            }
        }
    }

    // Заполнение одного поля с ЛЮБЫМ id
    private void prepareField(RubricItem item) {
        // локально задать поля
        if (item.rubricId == 1 || item.rubricId == 4) {
            // The Modification options are the items of the stored model under the stored brand,
            // with each value turned into its string form; without loaded brands or a match, the
            // list is empty.
            if (item.key.equals("Modification")) {
                PairConverter pk = new PairConverter();
                Pair brand = pk.pairFromJson(formData.getValue("Brand"));
                Pair model = pk.pairFromJson(formData.getValue("Model"));

                String brandValue = brand == null ? "" : (String) brand.first;
                String modelValue = model == null ? "" : (String) model.first;

                if (brands != null && brands.items.get(brandValue) != null &&
                    ((Brand) brands.items.get(brandValue)).items.get(modelValue) != null) {
                    Model modelsList = (Model) ((Brand) brands.items.get(brandValue)).items.get(modelValue);
                    LinkedHashMap<String, String> map = new LinkedHashMap<>();

                    for (Object key : modelsList.items.keySet()) {
                        map.put((String) key, modelsList.items.get(key).toString());
                    }

                    item.params = map;
                } else {
                    item.params = new LinkedHashMap<>();
                }
            } else if (item.key.equals(rubricSource.getSubPrefix())) {
                String rub = formData.getValue(rubricSource.getPrefix());

                if (rub != null) {
                    item.params = rubricSource.getByName(rub);
                } else {
                    item.params = new LinkedHashMap<>();
                }
            } else if (item.key.equals("rubricid")) {
                String rub = formData.getValue("i_razdel");

                if (rub != null) {
                    item.params = rubricSource.getByName(rub);
                } else {
                    item.params = new LinkedHashMap<>();
                }
            }
        } else if (item.rubricId == 8) {
            item.params = BrandsRepository.getYears();
        } else if (item.rubricId == 13 && item.key.equals("Year")) {
            item.params = BrandsRepository.getYears();
        } else if (item.rubricId == 19 && item.key.equals("Brand")) {
            // подставляем название марки, если его нет, или загружаем марки
            if (brands != null) {
                if (formData.getValue("Brand") != null) {
                    PairConverter pk = new PairConverter();
                    Pair brand = pk.pairFromJson(formData.getValue("Brand"));

                    if (brand != null && TextUtils.isEmpty((CharSequence) brand.second)) {
                        Brand brands1 = (Brand) brands.items.get(brand.first);

                        if (brands1 != null) {
                            formData.putValue("Brand", pk.pairToJson(new Pair(brand.first, brands1.label)));
                        }
                    }
                }
            } else {
                loadBrands();
            }
        } else if (item.rubricId == 20 && item.key.equals("Model")) {
            // подставляем название модели, если его нет
            if (brands != null) {
                if (formData.getValue("Model") != null) {
                    PairConverter pk = new PairConverter();
                    Pair brand = pk.pairFromJson(formData.getValue("Brand"));
                    Pair model = pk.pairFromJson(formData.getValue("Model"));

                    if (brand != null && !TextUtils.isEmpty((CharSequence) brand.first) && model != null
                        && TextUtils.isEmpty((CharSequence) model.second)) {
                        Brand brands1 = (Brand) brands.items.get(brand.first);

                        if (brands1 != null) {
                            Model models1 = (Model) brands1.items.get(model.first);

                            if (models1 != null) {
                                formData.putValue("Model", pk.pairToJson(new Pair(model.first, models1.label)));
                            }
                        }
                    }
                }
            }
        } else if (item.rubricId == 21 && "Models".contains(item.key)) {
            // подставляем названия моделей, если их нет
            if (brands != null) {
                fillLabels(item.key);
            }
        } else if (item.rubricId == 18) {
            scrollController.needsScroll = false;
            scrollController.selected = item;

            // раскрываем заголовок, если заполнено одно из его полей
            if (!scrollController.scrolled) {
                for (String key : (ArrayList<String>) item.getFields()) {
                    if (formData.getValues().containsKey(key)) {
                        formData.putValue("Expander", "1");
                        break;
                    }
                }
            }
        }

        // добавляем существующие значения полям, если возможно
        String value = formData.getValue(item.key);

        switch (item.rubricId) {
            case 1:
            case 8:
                StringConverter sk = new StringConverter();
                Map params = item.getParams();
                // For types 1 and 8, the value must be a key of the option map; for example, a
                // stored Year must be one of the keys from getYears.
                if (!sk.isValid(value) || params == null || !params.containsKey(value)) {
                    value = null;
                }

                break;
            case 4:
                // все выбранные значения поля должны быть в списке значений
                StringListConverter slk = new StringListConverter();
                params = item.getParams();
                if (!slk.isPresent(value) || !slk.containsAllKeys(StringListConverter.listFromJson(value), params)) {
                    value = null;
                }

                break;
            case 11:
                AddressConverter ak = new AddressConverter();
                if (!ak.isPresent(value)) {
                    value = null;
                }

                break;
            case 6:
                PhoneListConverter pk = new PhoneListConverter();
                if (!pk.isPresent(value)) {
                    value = null;
                }

                break;
            case 3:
                BooleanConverter bk = new BooleanConverter();
                if (!bk.isPresent(value)) {
                    value = null;
                }

                break;
            case 19:
                // проверяем есть ли выбранная марка
                PairConverter pk1 = new PairConverter();

                // isKnownBrand is false while brands is null, so a stored Brand keeps its value
                // only once brands have been loaded.
                if (!pk1.isPresent(value) || !isKnownBrand((String) PairConverter.pairFromJson(value).first)) {
                    value = null;
                }

                break;
            case 20:
                // проверяем есть ли модель у выбранной марки
                PairConverter pk2 = new PairConverter();

                // A model is kept only if its key is one of the models of the currently stored
                // brand.
                if (pk2.isPresent(value)) {
                    String first = (String) PairConverter.pairFromJson(value).first;
                    ArrayList<String> list = new ArrayList<>();
                    list.add(first);
                    if (hasAllModels(list)) {
                        break;
                    }
                }
                value = null;

                break;
            case 21:
                // проверяем есть ли все модели и выбрана ли марка
                OrderedMapConverter mk = new OrderedMapConverter();
                // Every model key in the stored map must belong to the stored brand; hasAllModels
                // also fails when no brand is stored or brands are not loaded.
                if (!mk.isPresent(value) || !hasAllModels(OrderedMapConverter.orderedMapFromJson(value).keySet())) {
                    value = null;
                }

                break;
            case 9:
                ColorPairConverter cpc = new ColorPairConverter();

                if (!cpc.isPresent(value)) {
                    value = null;
                }

                break;
        }

        // hint holds the validated value. A null hint is what isPageValid treats as an unfilled
        // field.
        item.hint = value;
        // The checked value replaces the stored one, so rejected values are replaced in formData
        // too, not only in the hint.
        formData.putValue(item.key, value);

        // выполнение условий для полей
        ArrayList<String> condition = item.getChildren();
        if (condition.size() > 0) {
            item.enabled = childrenFilled(item);
        }
    }

    /**
     * False while brands have not been loaded.
     */
    private boolean isKnownBrand(String key) {
        return brands != null && brands.items.get(key) != null;
    }

    /**
     * False when brands are not loaded, no brand is stored, the stored brand is unknown, or any
     * value is not a model of that brand; an empty collection with a known brand gives true.
     */
    private boolean hasAllModels(Collection<String> values) {
        PairConverter pk = new PairConverter();
        Pair brand = pk.pairFromJson(formData.getValue("Brand"));

        if (brands != null && brand != null && brands.items.get(brand.first) != null) {
            for (String value : values) {
                if (((Brand)brands.items.get(brand.first)).items.get(value) == null) {
                    return false;
                }
            }
        } else {
            return false;
        }

        return true;
    }

    /**
     * Fills each empty label in the ordered map stored under the given key with the label of the
     * matching model of the stored brand; the map is written back only when that brand is known.
     */
    private void fillLabels(String value) {
        if (formData.getValue(value) != null) {
            PairConverter pk = new PairConverter();
            Pair brand = pk.pairFromJson(formData.getValue("Brand"));
            OrderedMapConverter mk = new OrderedMapConverter();
            LinkedHashMap<String, String> models = mk.orderedMapFromJson(formData.getValue(value));

            if (brand != null && !TextUtils.isEmpty((CharSequence) brand.first) && models.size() > 0) {
                Brand brands1 = (Brand)brands.items.get(brand.first);

                if (brands1 != null) {
                    for (String key : models.keySet()) {
                        if (TextUtils.isEmpty(models.get(key))) {
                            Model models1 = (Model)brands1.items.get(key);

                            if (models1 != null) {
                                models.put(key, models1.label);
                            }
                        }
                    }

                    formData.putValue(value, mk.orderedMapToJson(models));
                }
            }
        }
    }

    // нужно ли определять местоположение для формы
    final boolean needsLocation() {
        return formType() != 2 &&
            !App.getLocationManager().isCacheValid() &&
            !new AddressConverter().isValid(AddressConverter.addressFromJson(formData.getValue("CityCode")));
    }

    // следует ли загрузить список марок для формы
    private boolean needsBrandLoad() {
        String formId = rubricSource.buildPath(formData.getValues());

        // для запчастей нужна дополнительная проверка выбора подкатегории
        boolean needs = formId.equals("gears") &&
            formData.getValues().containsKey("i_razdel") &&
            formData.getValues().containsKey("rubricid") &&
            brands == null;

        needs = needs || !formId.equals("gears") &&
            (brands == null || !formId.equals(formData.getFormId()));
        return needs;
    }

    // проверка заполнения всех обязательных полей формы
    public final boolean isPageValid(int id) {
        boolean validated = true;

        for (RubricItem item : (Collection<RubricItem>) getFieldMap(id).values()) {
            // отмечаем незаполненные обязательные поля
            if (item.required && item.hint == null) {
                onStateChanged(item.key, true, false);
                validated = false;
            }
        }

        return validated;
    }

    /**
     * Задать режим блокировки всех списков формы
     *
     * @param locked блокировать или разблокировать списки
     */
    public final void setErrorsVisible(boolean locked) {
        Integer[] ids = holderIds();
        for (Integer id : ids) {
            getAdapter(id).setLocked(locked);
        }
    }

    /**
     * Поиск адреса
     */
    protected final void startLocation() {
        FormControllerPresenter presenter = this.presenter;
        boolean localResult = App.getNetworkRunner().checkOnline(false);

        if (localResult) {
            if (presenter.view != null) presenter.view.showEmptyState();

            App.getLocationManager().addressSearch.results.addObserver(presenter);

            if (!App.getLocationManager().isSearching()) {
                App.getLocationManager().startSearch(AddressLocator.getDefaultCode());
            }
        } else {
            if (presenter.view != null) presenter.view.showNoNetwork();
        }
    }

    /**
     * Загрузка марок с сервера
     *
     * @return флаг загрузки списка на форме
     */
    protected final boolean loadBrands() {
        boolean loading = false;
        String rub;
        String srub;

        if ("gears".equals(formData.getValue(rubricSource.getPrefix()))) {
            rub = formData.getValue("i_razdel");
            srub = formData.getValue("rubricid");
        } else {
            rub = formData.getValue(rubricSource.getPrefix());
            srub = formData.getValue(rubricSource.getSubPrefix());
        }

        if (rub != null && srub != null) {
            FormControllerPresenter presenter = this.presenter;
            boolean localResult = App.getNetworkRunner().checkOnline(false);

            if (localResult) {
                if (presenter.view != null) presenter.view.showEmptyState();

                if (!App.getFormsManager().isLoading("FormControllerPresenter")) {
                    App.getFormsManager().loadBrands(rub, srub, "FormControllerPresenter");
                }
            } else {
                if (presenter.view != null) presenter.view.showNoNetwork();
            }

            loading = true;
        }

        return loading;
    }

    /**
     * Each bound list must have an EmptyView set as its empty view, since the cast here and in
     * showErrorMessage expects one.
     */
    @Override
    public final void showEmptyState() {
        for (Integer id : (Set<Integer>) holders.keySet()) {
            EmptyView view = (EmptyView) getListView(id).getEmptyView();
            view.showProgress("");
        }
    }

    @Override
    public final void showNoNetwork() {
        showErrorMessage(R.string.error_connection);
    }

    /**
     * Ignores the id and shows the brand-load error on every page.
     */
    @Override
    public final void setDuration(long id) {
        showErrorMessage(R.string.fc_load_brands_failed);
    }

    /**
     * Rebuilding every page lets prepareField fill in Brand, Model and Models labels and lets
     * fillFields show fields that depend on the brand.
     */
    @Override
    public final void showBrands(Brands brands) {
        this.brands = brands;
        refreshAll();
    }

    /**
     * After the address is stored, the same brand check as in refreshFields runs, skipping the
     * location step.
     */
    @Override
    public final void showAddress(Address address) {
        AddressConverter ak = new AddressConverter();
        String value = ak.addressToJson(address);
        formData.putValue("CityCode", value);

        // загрузка марок
        if (!(needsBrandLoad() && loadBrands())) {
            refreshAll();
        }
    }

    /**
     * Runs after a successful add: hides progress, shows a toast, replaces formData with a fresh
     * saved form, then asks the activity to hide the details.
     */
    @Override
    public final void showLoading() {
        hideProgress();
        Toast.makeText(activity, R.string.fc_add_done, Toast.LENGTH_LONG).show();

        // если форма сохранилась, сбрасываем данные
        reloadForm();
        // вернемся на предыдущий экран
        returnToAds();
    }

    /**
     * The server message may contain HTML, so it is converted to styled text before the toast.
     */
    @Override
    public final void showError(String message) {
        hideProgress();
        Toast.makeText(activity, HtmlUtils.toSpanned(message), Toast.LENGTH_LONG).show();
    }

    /**
     * Runs after a successful edit; unlike the add path, the form data is kept.
     */
    @Override
    public final void hideLoading() {
        hideProgress();
        Toast.makeText(activity, R.string.fc_edit_done, Toast.LENGTH_LONG).show();

        // вернемся на предыдущий экран
        returnToAds();
    }

    @Override
    public final void showNotice(String info) {
        hideProgress();
        Toast.makeText(activity, HtmlUtils.toSpanned(info), Toast.LENGTH_LONG).show();
    }

    /**
     * Progress is shown first, so a newly created dialog starts with the old message, which
     * setProgressMessage then updates.
     */
    @Override
    public final void showCityChoice() {
        showProgress();
        setProgressMessage(R.string.adv_uploading);
    }

    @Override
    public final void showRegionChoice() {
        showProgress();
        setProgressMessage(R.string.adv_updating);
    }

    /**
     * Обработка ошибок с заданной строкой
     *
     * @param res строковый ресурс сообщения об ошибке
     */
    private void showErrorMessage(@StringRes int res) {
        for (Integer id : (Set<Integer>) holders.keySet()) {
            EmptyView view = (EmptyView) getListView(id).getEmptyView();
            view.showError(activity.getString(res), activity.getString(R.string.error_button), retryListener);
        }

        if (callback != null) {
            callback.onResult(false);
        }
    }

    /**
     * Изменено значение поля
     *
     * @param key ключ поля
     * @param value новое значение
     */
    @Override
    public final void onTextChanged(String key, String value) {
        applyValue(key, value, false);
    }

    /**
     * Изменено состояние проверки поля
     *
     * @param key ключ поля
     * @param invalid состояние валидности
     */
    @Override
    public final void onStateChanged(String key, boolean invalid, boolean update) {
        boolean dirty = invalidFields.contains(key);

        if ((invalid && !dirty) || (!invalid && dirty)) {
            if (invalid && !dirty) {
                invalidFields.add(key);
            } else {
                invalidFields.remove(key);
            }

            if (update && getAdapter(activeId) != null) {
                getAdapter(activeId).notifyDataSetChanged();
            }
        }
    }

    // Изменение значения поля
    private void applyValue(String key, String value, boolean update) {
        if (!updating) {
            RubricItem item = findField(key);

            if (item == null) {
                String str = "there is no '" + key + "' field in adapter";
            } else {
                boolean properties = false;
                // контролируем перестроение списка полей при изменении загрузочного кода в запчастях
                String oldValue = formData.getValue(key);
                if (oldValue == null || !oldValue.equals(value)) {
                    updating = true;
                    formData.putValue(key, value);

                    // расчет зависимостей марок с рубрикой
                    if ("gears".equals(formData.getValue(rubricSource.getPrefix())) &&
                        (key.equals("rubricid") || key.equals("i_razdel"))) {
                        // инвалидируем загруженные марки для перестроения списка полей
                        if (oldValue == null || !oldValue.equals(value)) {
                            properties = true;
                            brands = null;
                        }
                    }

                    // A changed path also drops the brands, so the rebuild starts a new brand load
                    // through the Brand field's prepareField.
                    String formId = rubricSource.buildPath(formData.getValues());
                    if (!formData.getFormId().equals(formId)) {
                        // инвалидируем загруженные марки для перестроения списка полей
                        formData.setFormId(formId);
                        properties = true;
                        brands = null;
                    }

                    // отмечаем, что изменён сам экспандер
                    scrollController.scrolled = key.equals("Expander");
                    // Dependent field values are removed first; any removal, or a change to an
                    // expander, causes a full rebuild of the active page.
                    boolean cleared = clearFields(item);

                    if (cleared || properties) {
                        // перестраиваем список полей
                        rebuildFields(activeId);
                    } else {
                        // обновляем только это поле
                        prepareField(item);

                        if (update) {
                            // обновляем лист, если нужно
                            getAdapter(activeId).notifyDataSetChanged();
                        }
                    }

                    updating = false;
                    // прокрутка к заголовку-экспандеру
                    if (item.rubricId == 18 && !scrollController.needsScroll) {
                        scrollController.scrollToCurrent();
                    }
                }
            }
        }
    }

    /**
     * reloadForm must run before resetPhotos, because generateUuid writes the new photo id into
     * the new formData. The active page then becomes -1 for the search form and 0 otherwise, it is
     * refilled, every list scrolls to the top, and all error marks and locks are cleared.
     */
    public final void reload() {
        // сброс данных формы
        reloadForm();
        resetPhotos();

        // сброс любых выбранных значений
        Integer[] ids = holderIds();
        for (Integer id : ids) {
            getFieldMap(id).clear();
        }
        activeId = formType() == 3 ? -1 : 0;

        // частичное обновление списка
        refreshFields(activeId);

        // скролл списков и разлокировка, если были ошибки
        for (ListHolder holder : (Collection<ListHolder>)holders.values()) {
            holder.listView.setSelectionAfterHeaderView();
        }

        invalidFields.clear();
        setErrorsVisible(false);
    }

    /**
     * Takes a fresh form from the rubric source and stores it in the repository under the form
     * type.
     */
    private void reloadForm() {
        formData = rubricSource.getForm();
        brandsRepository.saveForm(formType(), formData);
    }

    /**
     * Only forms with a photo controller get a new one; it receives a new uuid, the current
     * activity and the saved presenter, and the active page is redrawn if it is bound.
     */
    public final void resetPhotos() {
        if (photoController != null) {
            photoController = new PhotoFormController(generateUuid(), formType() == 2);
            photoController.dataListener = this;
            photoController.attach(activity);
            photoController.setView(eventPresenter);

            // обновляем фото, если возможно
            if (holders.containsKey(activeId)) getAdapter(activeId).notifyDataSetChanged();
        }
    }

    /**
     * Задать категорию объявлений
     */
    public final void setRubric(long rubricId, RubricParams params) {
        // The rubric is loaded through SelectionManager only while photos are not prepared; the id
        // is always kept for the edit request.
        if (!photoController.ready) {
            SelectionManager.loadRubric(rubricId, params);
        }

        this.rubricId = rubricId;
    }

    private int formType() {
        // 3 is the search form, 2 the edit form and 1 the add form, as used in submit.
        return rubricSource instanceof ExtraRubricStore ? 3
            : rubricSource instanceof PeriodRubricStore ? 2 : 1;
    }

    /**
     * Сохранить форму
     */
    @Override
    public final void submit() {
        // тип формы
        switch (formType()) {
            // добавление объявления
            case 1:
                if (validateImportant() && validateInvalid()) {
                    // While canAddPhotos returns true, nothing is sent and only a toast is shown.
                    if (photoController.canAddPhotos()) {
                        Toast.makeText(activity, R.string.fc_photos_in_progress, Toast.LENGTH_LONG).show();
                        break;
                    }

                    // Guests must pass a captcha first. Request code 22 makes onActivityResult collect
                    // the form again and submit it with captcha_code.
                    if (!App.isAuthorized()) {
                        FragmentManager fm = hostFragment.getFragmentManager();
                        DialogFragment captchaDialog = new CaptchaDialogFragment();
                        captchaDialog.setTargetFragment(hostFragment, 22);

                        captchaDialog.show(fm, "form_dialog");
                    } else {
                        // Add sends only non-empty values that belong to the form.
                        FormDataObject data = collectFormData(false);
                        addAdvertisement(data);
                    }
                }

                break;
            // редактирование объявления
            case 2:
                if (validateImportant() && validateInvalid()) {
                    if (photoController.canAddPhotos()) {
                        Toast.makeText(activity, R.string.fc_photos_in_progress, Toast.LENGTH_LONG).show();
                        break;
                    }

                    // Edit sends every form field, with defaults for missing values, so cleared
                    // fields are sent too.
                    FormDataObject item = collectFormData(true);
                    Params params = new Params(item);
                    params.addParams(commonParams());

                    FormControllerPresenter presenter = this.presenter;
                    long id = rubricId;
                    boolean localResult = App.getNetworkRunner().checkOnline(false);

                    if (localResult) {
                        if (presenter.view != null) presenter.view.showRegionChoice();

                        // The request and the "Edit Advertise" event are sent only when no task is
                        // running on favoritesCount.
                        if (!App.getCarsManager().favoritesCount.hasRunningTask()) {
                            MyAdsRepository repository = App.getCarsManager();
                            repository.favoritesCount.sendRequest(new EditAdvertisementCall(repository, id, params));

                            // уведомляем слушателей о редактировании объявления
                            QueryBuilder query = new QueryBuilder("Edit Advertise");
                            EventBus.getInstance().notifyQuery(query);
                        }
                    } else {
                        if (presenter.view != null) presenter.view.showNoNetwork();
                    }
                }

                break;
            // поиск объявлений
            case 3:
                if (validateImportant() && validateInvalid()) {
                    try {
                        // Builds the search rubric from the form id and a description from the
                        // brand label, the model labels joined with ", ", and the city name; the
                        // query is saved and then shown by the activity.
                        FormDataObject data = collectFormData(false);
                        RubricParams rubric = RubricParams.fromRubricString(data.getFormId());
                        Params params = new Params(data);

                        AddressConverter ak = new AddressConverter();
                        Address address = ak.addressFromJson(formData.getValue("CityCode"));
                        String cityName = address != null ? address.name : "";

                        PairConverter pk = new PairConverter();
                        Pair brand = pk.pairFromJson(formData.getValue("Brand"));
                        String brandName = brand != null ? (String) brand.second : "";

                        OrderedMapConverter mk = new OrderedMapConverter();
                        LinkedHashMap models = mk.orderedMapFromJson(formData.getValue("Models"));
                        String modelsNames = models.size() == 0 ? "" : StringUtils.join(models.values(), ", ");

                        DescParams desc = new DescParams(brandName, modelsNames, cityName);

                        App.getUserManager().saveQuery(rubric, params, desc);
                        ((AdvertisementListView) activity).showAdvertisementSearch(rubric, params, desc, searchType);
                    } catch (ClassCastException e) {
                        throw new ClassCastException(activity.toString() + " must implement IFormActionListener");
                    }
                }

                break;
        }
    }

    /**
     * Наличие заполненных обязательных полей
     *
     * @return флаг заполнения
     */
    private boolean validateImportant() {
        boolean validated = isPageValid(activeId);

        if (!validated) {
            setErrorsVisible(true);
            Toast.makeText(activity, R.string.error_add_important_fields, Toast.LENGTH_LONG).show();
        }

        return validated;
    }

    /**
     * Наличие некорректных данных в полях
     *
     * @return флаг проверки данных полей
     */
    private boolean validateInvalid() {
        boolean validated = invalidFields.size() == 0;

        if (!validated) {
            setErrorsVisible(true);
            Toast.makeText(activity, R.string.fc_filling_error, Toast.LENGTH_LONG).show();
        }

        return validated;
    }

    /**
     * The field set is the cached list for the current form id. With applyFully, every field is
     * sent, and missing ones get "0" for type 3, null for type 2 and "" otherwise; without it,
     * only non-empty stored values of those fields are sent. AdvID is always copied.
     */
    private FormDataObject collectFormData(boolean applyFully) {
        // все поля, доступные в форме
        LinkedHashMap<String, RubricItem> fields = rubricSource.getCached(formData.getFormId(), editMode);
        FormDataObject object = new FormDataObject();

        if (applyFully) {
            for (Map.Entry<String, RubricItem> entry : fields.entrySet()) {
                String key = entry.getKey();
                String value;

                if (formData.hasValue(key)) {
                    if (fields.containsKey(key)) {
                        value = formData.getValue(key);
                    } else {
                        continue;
                    }
                } else {
                    switch (entry.getValue().rubricId) {
                        case 3:
                            value = "0";
                            break;
                        case 2:
                            value = null;
                            break;
                        default:
                            value = "";
                            break;
                    }
                }

                object.putValue(key, value);
            }
        } else {
            // только заполненные поля, доступные в форме
            for (String key : (Set<String>) formData.getValues().keySet()) {
                String value = formData.getValue(key);

                if (!fields.containsKey(key) || TextUtils.isEmpty(value)) {
                    continue;
                }

                object.putValue(key, value);
            }
        }

        String advId = formData.getValue("AdvID");

        if (advId != null) {
            object.putValue("AdvID", advId);
        }

        object.setFormId(formData.getFormId());

        // For non-search forms, uploader_sorting is a JSON array of the photo keys in map order;
        // for example, photos with keys a and b give ["a","b"]. The Photo, Expander and uuid
        // entries are then removed from the request data.
        if (formType() != 3) {
            // порядок фотографий для загрузчика
            String photo = object.getValue("Photo");
            PhotoMapConverter mk = new PhotoMapConverter();
            Map<String, PhotoUrls> photos = mk.photoMapFromJson(photo);

            JSONArray ids = new JSONArray();

            for (Object url : photos.values()) {
                ids.put(((PhotoUrls) url).key);
            }

            object.putValue("uploader_sorting", ids.toString());
        }

        object.removeValue("Photo");
        object.removeValue("Expander");
        object.removeValue("uuid");

        return object;
    }

    /**
     * When online, shows progress and, only if no task is running on myAdsCount, sends the add
     * request and posts an "Add Advertise" query with the rubric, subrubric, authorization flag
     * and method "form"; when offline, only the no-network state is shown.
     */
    private void addAdvertisement(FormDataObject data) {
        Params params = new Params(data);
        params.addParams(commonParams());

        // сетевой вызов
        FormControllerPresenter presenter = this.presenter;
        boolean localResult = App.getNetworkRunner().checkOnline(false);

        if (localResult) {
            if (presenter.view != null) presenter.view.showCityChoice();

            if (!App.getCarsManager().myAdsCount.hasRunningTask()) {
                MyAdsRepository repository = App.getCarsManager();
                repository.myAdsCount.sendRequest(new AddAdvertisementCall(repository, params));

                // отправляем событие о добавлении объявления
                QueryBuilder query = new QueryBuilder("Add Advertise").
                    addParam("Rubric", params.getValue("__rub")).
                    addParam("Subrubric", params.getValue("__srub")).
                    addParam("IsAuth", String.valueOf(App.isAuthorized())).
                    addParam("Method", "form");
                EventBus.getInstance().notifyQuery(query);
            }
        } else {
            if (presenter.view != null) presenter.view.showNoNetwork();
        }
    }

    /**
     * Takes photoController.brand as uploader_uuid, and reads rubric and subrubric straight from
     * the prefix and sub-prefix fields, without the gears mapping used by getRubric.
     */
    private Params commonParams() {
        Params params = new Params();
        params.addPair("uploader_uuid", photoController.brand);
        params.addPair("rubric", formData.getValue(rubricSource.getPrefix()));
        params.addPair("subrubric", formData.getValue(rubricSource.getSubPrefix()));

        return params;
    }

    /**
     * An expander always counts as cleared, forcing a rebuild; for other items, the values of the
     * keys in their fields list are removed from formData.
     */
    private boolean clearFields(RubricItem item) {
        boolean cleared = false;

        if (item.rubricId == 18) {
            cleared = true;
        } else {
            ArrayList<String> fields = item.getFields();

            if (fields != null && fields.size() != 0) {
                for (String field : fields) {
                    formData.removeValue(field);
                }

                cleared = true;
            }
        }

        return cleared;
    }

    /**
     * True when the item has no children or every child key has a non-null value; for example,
     * with children [A, B], A set and B null, the loop stops at B and returns false.
     */
    private boolean childrenFilled(RubricItem item) {
        ArrayList<String> children = item.getChildren();
        boolean matched = false;

        if (children != null && children.size() != 0) {
            int index = 0;
            for (String key : children) {
                if (formData.getValue(key) == null) {
                    break;
                }

                index++;

                if (index == children.size()) {
                    matched = true;
                }
            }
        } else {
            matched = true;
        }

        return matched;
    }

    /**
     * The activity must implement AdvertisementView; otherwise the ClassCastException is rethrown
     * with a message naming it.
     */
    private void returnToAds() {
        try {
            AdvertisementView listener = (AdvertisementView) activity;
            listener.hideDetails();
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement ToMyAdsCategoryListener");
        }
    }

    /**
     * Counts outstanding requests and shows the dialog only for the first one; for example, two
     * calls leave the count at 2 and show the dialog once.
     */
    private void showProgress() {
        loadingCount++;

        if (loadingCount <= 1) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(activity);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage(progressMessage);
                progressDialog.setCancelable(false);
            }

            progressDialog.show();
        }
    }

    /**
     * Cancels the dialog only when the count is 1 or less, then decrements it; from a count of 2,
     * the first call keeps the dialog and the second one closes it.
     */
    private void hideProgress() {
        if (progressDialog != null && loadingCount <= 1) {
            progressDialog.cancel();
        }

        loadingCount--;
    }

    private void setProgressMessage(int res) {
        progressMessage = activity.getString(res);

        if (progressDialog != null) {
            progressDialog.setMessage(progressMessage);
        }
    }

    /**
     * Photo controller callback: the uuid and the photo map, stored as JSON under Photo, go into
     * formData, and collectFormData later turns that map into uploader_sorting.
     */
    @Override
    public final void onDataLoaded(String uuid, Map urls) {
        formData.putValue("uuid", uuid);

        PhotoMapConverter mk = new PhotoMapConverter();
        formData.putValue("Photo", mk.photoMapToJson(urls));
    }

    /**
     * Saves the uploader state and ready flag only when a photo controller exists, along with the
     * invalid keys, the pending picker flags and the loaded brands; formData itself is not saved
     * here.
     */
    public final Bundle saveState() {
        Bundle bundle;

        if (photoController != null) {
            PhotoFormController controller = photoController;
            bundle = new Bundle();
            bundle.putBundle("mediaProviderState", controller.uploader.saveState());
            bundle.putBoolean("photosPrepared", controller.ready);
        } else {
            bundle = new Bundle();
        }

        bundle.putStringArrayList("invalidFields", invalidFields);
        bundle.putBoolean("colorRequested", colorRequested);
        bundle.putBoolean("brandRequested", brandRequested);
        bundle.putBoolean("modelRequested", modelRequested);
        bundle.putParcelable("brands", brands);

        return bundle;
    }

    /**
     * A null bundle resets the invalid keys to an empty list, clears the flags and drops the
     * brands, so the next refresh loads them again.
     */
    public final void restoreState(Bundle inState) {
        if (photoController != null && inState != null) {
            PhotoFormController controller = photoController;
            controller.uploader.restoreState(inState.getBundle("mediaProviderState"));
            controller.ready = inState.getBoolean("photosPrepared");
        }

        invalidFields = inState != null ? inState.getStringArrayList("invalidFields") : new ArrayList<String>();

        colorRequested = readFlag("colorRequested", inState);
        brandRequested = readFlag("brandRequested", inState);
        modelRequested = readFlag("modelRequested", inState);

        brands = inState != null ? (Brands) inState.getParcelable("brands") : null;
    }

    private static boolean readFlag(String key, Bundle bundle) {
        return bundle != null && bundle.getBoolean(key, false);
    }

    /* обработчики событий */

    @Override
    public final void onFieldChanged(FieldView action) {
        FragmentManager fm = hostFragment.getFragmentManager();

        DialogFragment dialog = action.createDialog();

        if (dialog != null) {
            // Request code 21 is handled in onActivityResult.
            dialog.setTargetFragment(hostFragment, 21);
            dialog.show(fm, "form_dialog");
        }
    }

    /* обработчики диалогов */
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request codes 21 and 22 are handled; any other code falls to the default branch.
        switch (requestCode) {
            // результат выбора поля
            case 21:
                // On OK, the chosen value is applied and its invalid mark cleared; otherwise an
                // important field with no stored value is marked invalid and redrawn. Both
                // branches read the name from data, so data must not be null.
                if (resultCode == Activity.RESULT_OK) {
                    String key = data.getStringExtra("name");
                    String value = data.getStringExtra("value");
                    setFieldValue(key, value);
                    onStateChanged(key, false, false);
                } else {
                    // отмечаем ошибку, если в поле ничего не выбрали
                    String key = data.getStringExtra("name");
                    boolean important = data.getBooleanExtra("important", false);
                    if (important) {
                        onStateChanged(key, !formData.hasValue(key), true);
                    }
                }

                break;
            // результат ввода капчи
            case 22:
                // After a successful captcha, the form is collected again and sent with the code
                // under captcha_code.
                if (resultCode == Activity.RESULT_OK) {
                    FormDataObject item = collectFormData(false);
                    item.putValue("captcha_code", CaptchaDialogFragment.getCaptchaCode(data));
                    addAdvertisement(item);
                }

                break;
            default:
                break;
        }
    }
}
