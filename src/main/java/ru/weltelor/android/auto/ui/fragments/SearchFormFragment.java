/*
 * Search form screen whose form is built by an ItemFormController from one of three sources chosen
 * in reload: a saved query fetched by id, filter params from the arguments, or an empty form.
 * loadByQuery and loadCityIfNeeded register loaderHolder as an observer and start a request.
 * showDetails and showSearchText turn the query details into form data, and the data paths end in
 * createController and bindList. updateArguments runs the same selection again when new arguments
 * arrive. Lifecycle callbacks record their progress as state bits 1, 2, 4, 8 and 32, and teardown
 * undoes a step only when its bit is set.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v4.view.MenuItemCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.api.auto.param.DescParams;
import ru.weltelor.android.auto.api.auto.param.Params;
import ru.weltelor.android.auto.api.auto.param.RubricParams;
import ru.weltelor.android.auto.app.location.Address;
import ru.weltelor.android.auto.model.forms.BooleanCallback;
import ru.weltelor.android.auto.model.forms.BrandsRepository;
import ru.weltelor.android.auto.model.forms.ItemFormController;
import ru.weltelor.android.auto.model.objects.QueryDetails;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.contracts.AddressCallback;
import ru.weltelor.android.auto.ui.contracts.PairResultView;
import ru.weltelor.android.auto.ui.converters.AddressConverter;
import ru.weltelor.android.auto.ui.converters.OrderedMapConverter;
import ru.weltelor.android.auto.ui.converters.PairConverter;
import ru.weltelor.android.auto.ui.presenters.FormControllerPresenter;
import ru.weltelor.android.auto.ui.presenters.PresenterFactory;
import ru.weltelor.android.auto.ui.presenters.Presenter;
import ru.weltelor.android.auto.ui.presenters.ProxyPresenter;
import ru.weltelor.android.auto.ui.presenters.ProxyPresenterFactory;
import ru.weltelor.android.auto.ui.presenters.SearchFormPresenter;
import ru.weltelor.android.auto.ui.presenters.SearchFormView;
import ru.weltelor.android.auto.ui.presenters.View2;
import ru.weltelor.android.auto.ui.views.InfoView;
import ru.weltelor.android.utils.library.forms.FormDataObject;
import ru.weltelor.android.utils.library.view.EmptyView;

public class SearchFormFragment extends BaseAuthFragment implements BooleanCallback, AddressCallback, PairResultView, SearchFormView {

    private RubricParams rubricParams;

    private Params filterParams;
    /**
     * 1 is the default search and hides the type banner; createArgs stores only 1, 2 or 3.
     */
    private int searchType = 1;
    /**
     * 0 means no saved query; reload and updateArguments treat a positive id as a saved query to
     * fetch.
     */
    private long queryId = 0L;
    private String retryLabel;
    /**
     * Presenter that observes the query-details and address requests; its view is attached in
     * onResume and cleared in onPause.
     */
    private SearchFormPresenter loaderHolder;
    private FormControllerPresenter presenterHolder;
    private ListView listView;
    private EmptyView emptyView;
    private View actionButtonContainer;
    private InfoView searchTypeView;
    /**
     * Details of the saved query once fetched. showDetails and showSearchText rewrite its params
     * map in place, and it is kept across recreation by onSaveInstanceState.
     */
    private QueryDetails queryDetails;
    /**
     * Null until createController succeeds, and set to null again when openForm throws
     * IllegalStateException; most users check it before use.
     */
    ItemFormController controller;
    DescParams descParams;
    private BrandsRepository modelFactory;
    /**
     * True while the form shows no saved query or filter; updateArguments uses it so that a reset
     * from empty arguments runs only once in a row.
     */
    boolean resetPending = true;
    private View.OnClickListener retryListener;

    protected final View2 getPresenterView() {
        return null;
    }

    /**
     * Takes both presenters from the ProxyPresenter, keyed by class simple names. A controller
     * built before this runs gets presenterHolder here.
     */
    protected final void attachPresenter(Presenter paramPresenter) {
        ProxyPresenter localProxyPresenter = (ProxyPresenter) paramPresenter;
        this.loaderHolder = (SearchFormPresenter) localProxyPresenter.getPresenter(SearchFormFragment.class.getSimpleName(), SearchFormPresenter.getFactory());
        this.presenterHolder = (FormControllerPresenter) localProxyPresenter.getPresenter(ItemFormController.class.getSimpleName(), FormControllerPresenter.getFactory());
        if (this.controller != null)
            this.controller.presenter = presenterHolder;
    }

    /**
     * Types other than 1, 2 and 3 are left out, so they read back as 1. Example: createArgs(7)
     * gives an empty bundle, and getSearchType returns 1.
     */
    public static Bundle createArgs(int paramInt) {
        Bundle localBundle = new Bundle();
        if ((paramInt == 1) || (paramInt == 2) || (paramInt == 3))
            localBundle.putInt("SearchType", paramInt);
        return localBundle;
    }

    /**
     * Null params are not stored, and the private getters then return null for them.
     */
    public static Bundle createRubricArgs(int paramInt, RubricParams paramRubricParams, Params paramFilterParams, DescParams paramDescParams) {
        Bundle localBundle = createArgs(paramInt);
        if (paramRubricParams != null)
            localBundle.putParcelable("RubricParams", paramRubricParams);
        if (paramFilterParams != null)
            localBundle.putParcelable("FilterParams", paramFilterParams);
        if (paramDescParams != null)
            localBundle.putParcelable("DescParams", paramDescParams);
        return localBundle;
    }

    /**
     * An id of 0 is not stored and reads back as 0, the no-saved-query value.
     */
    public static Bundle createQueryArgs(int paramInt, long paramLong) {
        Bundle localBundle = createArgs(paramInt);
        if (paramLong != 0L)
            localBundle.putLong("QueryId", paramLong);
        return localBundle;
    }

    public static int getSearchType(Bundle paramBundle) {
        return paramBundle.getInt("SearchType", 1);
    }

    private static RubricParams getRubricParams(Bundle paramBundle) {
        return (RubricParams) paramBundle.getParcelable("RubricParams");
    }

    private static Params getFilterParams(Bundle paramBundle) {
        return (Params) paramBundle.getParcelable("FilterParams");
    }

    private static DescParams getDescParams(Bundle paramBundle) {
        return (DescParams) paramBundle.getParcelable("DescParams");
    }

    public static int getTitleRes(int paramInt) {
        switch (paramInt) {
            default:
                return R.string.search_label;
            case 2:
                return R.string.my_ads_search_label;
            // Case 3 has no return, so it leaves the switch and reaches the favorites label below.
            // Type 2 gives the my-ads label, and any other type gives the plain search label.
            case 3:
        }
        return R.string.favorites_search_label;
    }

    public void onAttach(Context paramActivity) {
        super.onAttach(paramActivity);
        // The forms manager is kept for createController. Bit 1 lets onActivityCreated set the
        // title and onDetach clear the bit.
        this.modelFactory = App.getFormsManager();
        addState(1);
    }

    public void onDetach() {
        super.onDetach();
        if (hasState(1))
            removeState(1);
    }

    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setHasOptionsMenu(true);
        // On recreation, the controller is rebuilt from the saved form data and its saved state is
        // restored before the arguments are read. Without saved form data, onResume builds the
        // form later through reload.
        if (paramBundle != null) {
            FormDataObject localObject = null;
            if (paramBundle != null)
                localObject = (FormDataObject) paramBundle.getParcelable("Params");
            this.queryDetails = ((QueryDetails) paramBundle.getParcelable("details"));
            Bundle localBundle = paramBundle.getBundle("controllerState");
            if (localObject != null) {
                createController(localObject);
                this.controller.restoreState(localBundle);
            }
        }
        // Arguments override the fields on every creation; missing keys give type 1, null params
        // and query id 0.
        if (getArguments() != null) {
            this.searchType = getArguments().getInt("SearchType", 1);
            this.rubricParams = getRubricParams(getArguments());
            this.filterParams = getFilterParams(getArguments());
            this.descParams = getDescParams(getArguments());
            this.queryId = getArguments().getLong("QueryId", 0L);
        }
        Object localObject = getString(R.string.error_button);
        this.retryLabel = ((String) localObject);
        this.retryListener = new RetryClickListener(this);
        addState(2);
    }

    public void onDestroy() {
        super.onDestroy();
        // The controller is released only when onCreate finished, which bit 2 marks.
        if (hasState(2)) {
            if (this.controller != null)
                this.controller.release();
            removeState(2);
        }
    }

    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        View view = paramLayoutInflater.inflate(R.layout.search_form, paramViewGroup, false);
        searchTypeView = ((InfoView) view.findViewById(R.id.search_type));
        // The type banner is hidden for the default search.
        searchTypeView.setVisibility(isDefaultType(searchType) ? View.GONE : View.VISIBLE);
        searchTypeView.setText(getTitleRes(searchType));
        listView = ((ListView) view.findViewById(16908298));
        emptyView = ((EmptyView) view.findViewById(R.id.empty));
        // The list shows emptyView while it has no rows; the progress and error states below are
        // drawn on that view.
        listView.setEmptyView(emptyView);
        listView.setDivider(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.basic_light_gray)));
        listView.setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.divider_height));
        actionButtonContainer = view.findViewById(R.id.field_action_button);
        Button localButton = (Button) actionButtonContainer.findViewById(R.id.control_action_button);
        localButton.setText(getString(R.string.action_search));
        localButton.setOnClickListener(new ActionClickListener(this));
        addState(4);
        return view;
    }

    public void onDestroyView() {
        super.onDestroyView();
        if (hasState(4))
            removeState(4);
    }

    public void onActivityCreated(Bundle paramBundle) {
        super.onActivityCreated(paramBundle);
        if (hasState(1)) {
            setTitle(R.string.title_search);
            addState(8);
        }
    }

    public void onResume() {
        super.onResume();
        // Reattaching the view lets request results reach this fragment again. An existing
        // controller is only rebound to its presenter and list; without one, reload builds the
        // form.
        this.loaderHolder.attachView(this);
        if (this.controller != null) {
            this.presenterHolder.bindView(this.controller);
            this.controller.bindList(this.listView);
        } else {
            reload();
        }
        addState(32);
    }

    public void onPause() {
        super.onPause();
        // Clearing both views makes the checks on presenter.view in loadByQuery and
        // loadCityIfNeeded skip UI calls while paused.
        if (hasState(32)) {
            this.loaderHolder.view = null;
            this.presenterHolder.view = null;
            removeState(32);
        }
    }

    public void onSaveInstanceState(Bundle paramBundle) {
        super.onSaveInstanceState(paramBundle);
        // Form data and controller state are saved only when a form exists; onCreate restores the
        // controller from the same keys.
        if (this.controller != null) {
            paramBundle.putParcelable("Params", this.controller.getFormData());
            paramBundle.putBundle("controllerState", this.controller.saveState());
        }
        // Saved even when null, so a recreated fragment with a query id and no details fetches
        // them again in reload.
        paramBundle.putParcelable("details", this.queryDetails);
    }

    public void onCreateOptionsMenu(Menu paramMenu, MenuInflater paramMenuInflater) {
        MenuItemCompat.setShowAsAction(paramMenu.add(0, 1, 0, R.string.ab_refresh).setIcon(R.drawable.ic_refresh_white_24dp), 2);
        super.onCreateOptionsMenu(paramMenu, paramMenuInflater);
    }

    public boolean onOptionsItemSelected(MenuItem paramMenuItem) {
        boolean bool;
        switch (paramMenuItem.getItemId()) {
            // Item 1 is the refresh item added in onCreateOptionsMenu; it is consumed even when no
            // form exists.
            case 1:
                if (this.controller != null)
                    this.controller.refresh();
                bool = true;
                break;
            default:
                bool = super.onOptionsItemSelected(paramMenuItem);
                break;
        }
        return bool;
    }

    public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
        this.controller.onActivityResult(paramInt1, paramInt2, paramIntent);
    }

    protected final String getScreenName() {
        return "SearchFormFragment";
    }

    public final void updateArguments(Bundle paramBundle) {
        super.updateArguments(paramBundle);
        int i = paramBundle.getInt("SearchType", 1);
        if (i != this.searchType) {
            this.searchType = i;
            // This is the same test as isDefaultType: type 1 hides the banner.
            this.searchTypeView.setVisibility(this.searchType == 1 ? View.GONE : View.VISIBLE);
            this.searchTypeView.setText(getTitleRes(this.searchType));
        }
        RubricParams localRubricParams = getRubricParams(paramBundle);
        long l = paramBundle.getLong("QueryId", 0L);
        Object localObject = getFilterParams(paramBundle);
        DescParams localDescParams = getDescParams(paramBundle);
        // No rubric, or a rubric with neither a query id nor filter params, means a reset.
        // Example: a bundle holding only RubricParams takes this branch, while one with
        // RubricParams and QueryId 7 takes the other.
        if ((localRubricParams == null) || ((l == 0L) && (localObject == null))) {
            // resetPending stops a second reset when empty arguments arrive again. The stored
            // params become the given ones, which may be null.
            if (!this.resetPending) {
                setTitle(R.string.title_search);
                if (this.controller != null)
                    this.controller.refresh();
                this.rubricParams = localRubricParams;
                this.filterParams = ((Params) localObject);
                this.descParams = localDescParams;
                getActivity().supportInvalidateOptionsMenu();
                this.resetPending = true;
            }
        } else {
            setTitle(R.string.title_search_params);
            this.resetPending = false;
            // A non-positive id, or the id already shown, means the filter params decide the form;
            // a new positive id means a different saved query must be fetched.
            if ((l <= 0) || (l == this.queryId)) {
                // The form is rebuilt only when the rubric or filter params changed. The old
                // controller is released before loadByFilter replaces it.
                if ((!localRubricParams.equals(this.rubricParams)) || (!((Params) localObject).equals(this.filterParams))) {
                    this.rubricParams = localRubricParams;
                    this.filterParams = ((Params) localObject);
                    this.descParams = localDescParams;
                    if (this.controller != null)
                        this.controller.release();
                    loadByFilter();
                    if (this.controller != null)
                        this.controller.bindList(this.listView);
                }
                getActivity().supportInvalidateOptionsMenu();
            } else {
                // Example: with queryId 3, a bundle holding QueryId 7 stores 7 and fetches that
                // query; the form is built later from the fetched details.
                this.queryId = l;
                loadByQuery();
            }
        }
    }

    public final void onAddressSelected(Address paramAddress) {
        // Each form result is forwarded only when a controller exists; with no controller it is
        // dropped.
        if (controller != null)
            controller.setAddress(paramAddress);
    }

    public final void showBrandResult(Pair paramPair) {
        if (controller != null)
            controller.onBrandResult(paramPair);
    }

    public final void showModelResult(Pair paramPair) {
    }

    public final void showGroupedResult(LinkedHashMap paramLinkedHashMap) {
        if (controller != null)
            controller.setGroupedValues(paramLinkedHashMap);
    }

    protected final PresenterFactory getPresenterKey() {
        return new ProxyPresenterFactory();
    }

    public final void onResult(boolean paramBoolean) {
        // createController passes this fragment to the controller as its BooleanCallback. True
        // shows the search button container, and false hides it.
        this.actionButtonContainer.setVisibility(paramBoolean ? View.VISIBLE : View.GONE);
    }

    public final void showDetails(QueryDetails paramQueryDetails) {
        this.queryDetails = paramQueryDetails;
        // A Brand value is rewrapped as pair JSON with an empty second part. A Model JSON array
        // moves to Models as ordered-map JSON; for example, an array of "a" and "b" becomes a map
        // with keys a and b, each mapped to an empty string.
        String str1 = (String) this.queryDetails.getParams().get("Brand");
        if (str1 != null) {
            HashMap localHashMap2 = this.queryDetails.getParams();
            PairConverter localPairConverter = new PairConverter();
            Object localObject = new Pair(str1, "");
            localHashMap2.put("Brand", PairConverter.pairToJson((Pair) localObject));
        }
        Object localObject = (String) this.queryDetails.getParams().get("Model");
        if (localObject != null) {
            HashMap localHashMap1 = this.queryDetails.getParams();
            String str2 = encodeList((String) localObject);
            localHashMap1.put("Models", str2);
            this.queryDetails.getParams().remove("Model");
        }
        // When the city code still has to be resolved, building waits for showSearchText;
        // otherwise the form is built now and bound if the list view exists.
        if (!loadCityIfNeeded()) {
            FormDataObject data = buildFormData(this.queryDetails.getRubric(), this.queryDetails.getSubrubric(), this.queryDetails.getParams());
            createController(data);
            if ((this.controller != null) && (this.listView != null))
                this.controller.bindList(this.listView);
        }
    }

    public final void showSearchText(String paramString) {
        // Needs queryDetails to be set, as showDetails does. The raw city code is replaced by
        // Address JSON made from that code, named with the given text, before the form is built
        // from the updated params.
        Object localObject1 = (String) this.queryDetails.getParams().remove("CityCode");
        Address address = new Address((String) localObject1);
        address.name = paramString;
        AddressConverter localAddressConverter = new AddressConverter();
        Object localObject2 = address;
        String str = AddressConverter.addressToJson(address);
        queryDetails.getParams().put("CityCode", str);
        String rub = this.queryDetails.getRubric();
        String sub = this.queryDetails.getSubrubric();
        localObject2 = buildFormData(rub, sub, this.queryDetails.getParams());
        createController((FormDataObject) localObject2);
        if ((this.controller != null) && (this.listView != null))
            this.controller.bindList(this.listView);
    }

    public final void showCount(long paramLong) {
        String str = getString(R.string.sf_load_address_failed);
        // Shows the address lookup failure with a retry button, then passes the code on to
        // errorHandler.
        emptyView.showError(str, retryLabel, retryListener);
        errorHandler.showError(paramLong, str);
    }

    public final void showEmptyState() {
        // Shows progress with an empty message while a request runs.
        emptyView.showProgress("");
    }

    public final void showNoNetwork() {
        String str = getString(R.string.error_connection);
        emptyView.showError(str, retryLabel, retryListener);
    }

    public final void setDuration(long paramLong) {
        // This uses the same retry error view as showNoNetwork, with a load-failure message, and
        // then hands the code to errorHandler.showEmptyError.
        String str = getString(R.string.sf_load_failed);
        emptyView.showError(str, retryLabel, retryListener);
        errorHandler.showEmptyError(paramLong, emptyView, str);
    }

    /**
     * A saved query takes priority over filter params, and filter params take priority over an
     * empty form. Example: queryId 5 with no details yet fetches them, and queryId 0 with
     * filterParams set loads by filter.
     */
    final void reload() {
        // The second else belongs to the queryId test, not to the queryDetails test.
        if (queryId > 0L)
            if (queryDetails == null) {
                loadByQuery();
            } else {
                // Details already fetched are reused; only an unresolved city code triggers
                // another request.
                boolean result = this.loadCityIfNeeded();
                if (!result) {
                    createController(buildFormData(queryDetails.getRubric(), queryDetails.getSubrubric(), queryDetails.getParams()));
                    if (controller != null)
                        controller.bindList(listView);
                }
            }
        else if (filterParams != null)
            loadByFilter();
        else
            fallbackLoad();
    }

    public static boolean isDefaultType(int searchType) {
        return searchType == 1;
    }

    /**
     * The form id joins rubric and subrubric with a slash and skips empty parts: a and b give a/b,
     * a alone gives a, b alone gives /b, and both empty give an empty id. The raw values are also
     * stored under __rub and __srub.
     */
    private static FormDataObject buildFormData(String rub, String sub, HashMap params) {
        FormDataObject formData = new FormDataObject();
        String rubrubric = "";
        if (!TextUtils.isEmpty(rub))
            rubrubric = "" + rub;
        if (!TextUtils.isEmpty(sub)) {
            rubrubric = rubrubric + "/" + sub;
        }
        formData.setFormId(rubrubric);
        formData.setValues(params);
        formData.putValue("__rub", rub);
        formData.putValue("__srub", sub);
        return formData;
    }

    private void fallbackLoad() {
        FormDataObject formData = null;
        // Used when there is nothing to prefill and when the filter JSON cannot be read.
        createController(formData);
        if (controller != null)
            controller.bindList(listView);
    }

    // a city stored only as a code has to be resolved to an address first
    private boolean loadCityIfNeeded() {
        // Returns true when the form must wait for the city, meaning CityCode is non-empty but
        // does not parse as Address JSON. The result stays true when offline, so the form is not
        // built until a retry. An empty, missing or already parsed code returns false.
        boolean i = false;
        String str = (String) this.queryDetails.getParams().get("CityCode");
        boolean needToLoadByCode;
        if (!TextUtils.isEmpty(str)) {
            AddressConverter addressConverter = new AddressConverter();
            Address address = AddressConverter.addressFromJson(str);
            if (address == null) {
                needToLoadByCode = true;
            } else {
                needToLoadByCode = false;
            }
        } else {
            needToLoadByCode = false;
        }
        if (needToLoadByCode) {
            str = (String) this.queryDetails.getParams().get("CityCode");
            SearchFormPresenter textPresenter = this.loaderHolder;
            // When online, progress is shown, the presenter observes the address search results,
            // and a search starts only if none is running.
            if (App.getNetworkRunner().checkOnline(i)) {
                if (textPresenter.view != null) {
                    textPresenter.view.showEmptyState();
                }
                App.getLocationManager().addressSearch.results.addObserver(textPresenter);
                boolean loading = App.getLocationManager().isSearching();
                if (!loading) {
                    App.getLocationManager().startSearch(str);
                }
            } else if (textPresenter.view != null) {
                textPresenter.view.showNoNetwork();
            }
            i = true;
        }
        return i;
    }

    private void createController(FormDataObject formDataObject) {
        try {
            boolean authorized = App.isAuthorized();
            // If openForm throws IllegalStateException, the exception is swallowed and controller
            // is cleared.
            controller = modelFactory.openForm(3, formDataObject, authorized);
            controller.setActivity(getActivity());
            controller.setFragment(this);
            controller.searchType = searchType;
            // This fragment receives the controller's boolean results in onResult.
            controller.setCallback(this);
            // presenterHolder may still be null here. attachPresenter assigns it to an existing
            // controller afterwards.
            controller.presenter = presenterHolder;
            if (presenterHolder != null) {
                presenterHolder.bindView(controller);
            }
        } catch (IllegalStateException ex) {
            ex.getMessage();
            controller = null;
        }
    }

    private void loadByQuery() {
        // The id is read now. When offline, only the no-network state is shown and nothing is
        // requested.
        SearchFormPresenter presenter = this.loaderHolder;
        long queryId = this.queryId;
        if(App.getNetworkRunner().checkOnline(false)) {
            if(presenter.view != null) {
                presenter.view.showEmptyState();
            }
            App.getQueriesManager().detailsSender.observable.addObserver(presenter);
            // A details request that is already running is not started a second time.
            if(!App.getQueriesManager().detailsSender.hasRunningTask()) {
                App.getQueriesManager().getQueryDetails(queryId);
            }
        } else if(presenter.view != null) {
            presenter.view.showNoNetwork();
        }
    }

    private void loadByFilter() {
        String brand;
        try {
            // Every filter entry is copied as a string, and Period defaults to 0 when absent.
            JSONObject json = this.filterParams.toJson();
            HashMap<String, String> args = new HashMap<>();
            Iterator keys = json.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                args.put(key, json.getString(key));
            }
            if (!args.containsKey("Period"))
                args.put("Period", "0");
            brand = (String) args.get("Brand");
            if (brand != null) {
                PairConverter pairConverter = new PairConverter();
                // The brand value is paired with descParams.brand, so descParams must be set
                // whenever a Brand is present.
                Pair pair = new Pair(brand, descParams.brand);
                String j = PairConverter.pairToJson(pair);
                args.put("Brand", j);
            }
            brand = (String) args.get("Model");
            if (brand != null) {
                String models = encodeList(brand);
                args.put("Models", models);
                args.remove("Model");
            }

            // A CityCode is wrapped as Address JSON built from the raw code.
            String cityJson = (String) args.get("CityCode");
            if (cityJson != null) {
                AddressConverter addressConverter = new AddressConverter();
                Address address = new Address(cityJson);
                String j = AddressConverter.addressToJson(address);
                args.put("CityCode", j);
            }
            FormDataObject formData = buildFormData(rubricParams.rubric, rubricParams.subrubric, args);
            createController(formData);
            if (controller != null) {
                controller.bindList(listView);
            }
        } catch (JSONException e) {
            e.getMessage();
            fallbackLoad();
        }
    }

    /**
     * Turns a JSON array into ordered-map JSON whose keys are the array items and whose values are
     * empty strings, and duplicates collapse. Input that is not a JSON array gives an empty map.
     * Example: a, b, a gives keys a then b.
     */
    private static String encodeList(String json) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        try {
            JSONArray jArray = new JSONArray(json);
            int i = 0;
            for (; i < jArray.length(); i = i + 1) {
                map.put(jArray.optString(i), "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OrderedMapConverter converter = new OrderedMapConverter();
        return OrderedMapConverter.orderedMapToJson(map);
    }
}
