/*
 * Shows a result list in a child fragment and, in two-pane mode, an AdvertisementFragment in a
 * second pane; in single-pane mode selections go to the host activity through
 * SearchResultCallbacks. The arguments carry the list fragment's class name and its own bundle,
 * built by createArguments or wrapArguments and turned into a fragment by reflection in
 * onCreateView. The selected short ad, its rubric parameters, the loaded full ad and, for the
 * gears rubric, its brand are cached across callbacks and saved state, so a recreated two-pane
 * layout can reopen the details from the cache. A new selection goes through setSelection, which
 * drops the cached full ad and brand.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.api.auto.param.DescParams;
import ru.weltelor.android.auto.api.auto.param.Params;
import ru.weltelor.android.auto.api.auto.param.RubricParams;
import ru.weltelor.android.auto.model.objects.AdvShort;
import ru.weltelor.android.auto.model.objects.Advertisement;
import ru.weltelor.android.auto.model.objects.Brand;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.contracts.AdvShortView;
import ru.weltelor.android.auto.ui.contracts.ClearableView;
import ru.weltelor.android.auto.ui.contracts.MarkerView;
import ru.weltelor.android.auto.ui.contracts.ProgressView;
import ru.weltelor.android.auto.ui.presenters.AdvertisementPresenter;
import ru.weltelor.android.auto.ui.presenters.DetailsPresenter;
import ru.weltelor.android.auto.ui.presenters.Presenter;
import ru.weltelor.android.auto.ui.presenters.PresenterFactory;
import ru.weltelor.android.auto.ui.presenters.PresenterView;
import ru.weltelor.android.utils.library.events.RequestMeta;

public class CommonSearchResultFragment extends BaseAuthFragment implements ProgressView,
    ClearableView, AdvShortView, MarkerView, PresenterView {

  /**
   * Keys for the wrapped arguments (class name and list arguments) and for the cached selection in
   * saved state.
   */
  private static final String KEY_FRAG = "fragment";
  private static final String KEY_ARGS = "args";
  private static final String KEY_PARAMS = "rubricParams";
  private static final String KEY_ADV = "advShort";
  private static final String KEY_ADV_FULL = "advFull";
  private static final String KEY_BRAND = "gearsBrand";
  private static final String KEY_DETAILS = "showDetails";
  /**
   * Lifecycle flags are distinct bits handled through the base class's addState and removeState.
   */
  private static final int STATE_CALLBACKS = 1;
  private static final int STATE_BASE_ARGS = 1 << 1;
  private static final int STATE_UI = 1 << 2;
  private static final int STATE_ACTIVITY_CREATED = 1 << 3;

  private SearchResultCallbacks callbacks;

  private RubricParams rubricParams;
  private AdvShort advShort;
  private Advertisement advFull;
  private Brand brand;
  private View detailsView;
  /**
   * Set from saved state when the two-pane details pane was showing a selection; onCreateView uses
   * it and resets it.
   */
  private boolean showDetails = false;

  @Override
  protected final void attachPresenter(Presenter presenter) {
    // The presenter argument is not used; in two-pane mode this creates the details presenter
    // through the presenter provider, keyed by AdvertisementFragment's simple name.
    if (twoPane) {
      getPresenterProvider().createPresenter(AdvertisementFragment.class.getSimpleName(),
          DetailsPresenter.getFactory());
    }
  }

  public static Bundle createArguments(int type, RubricParams rubricParams,
                                       Params filterParams, DescParams descParams) {
    Bundle args = null;
    Class frag;
    // Types 1, 2 and 3 choose search results, the user's list and favorites; any other type yields
    // an empty bundle, and instantiateFragment then throws on it.
    switch (type) {
      case 1:
        frag = SearchResultFragment.class;
        args = SearchResultFragment.newArguments(rubricParams, filterParams, descParams);
        break;
      case 2:
        frag = MyListFragment.class;
        args = MyListFragment.createArgs(rubricParams, filterParams, descParams);
        break;
      case 3:
        frag = FavoriteAdsFragment.class;
        args = FavoriteAdsFragment.createArguments(rubricParams, filterParams, descParams);
        break;
      default:
        frag = null;
    }
    return wrapArguments(frag, args);
  }

  public static Bundle wrapArguments(Class frag, Bundle fragArgs) {
    Bundle args = new Bundle();
    // Either part may be null and is then left out of the bundle.
    if (frag != null) {
      args.putString(KEY_FRAG, frag.getName());
    }
    if (fragArgs != null) {
      args.putParcelable(KEY_ARGS, fragArgs);
    }
    return args;
  }


  private static BaseAuthFragment instantiateFragment(Bundle args) {
    String fragment = args.getString(KEY_FRAG);
    BaseAuthFragment frag;
    try {
      // The named class must extend BaseAuthFragment and have a public no-argument constructor;
      // any failure, including a missing name, is rethrown as ClassCastException.
      frag = (BaseAuthFragment) Class.forName(fragment).asSubclass(BaseAuthFragment.class)
          .newInstance();
    } catch (Exception e) {
      throw new ClassCastException(
          CommonSearchResultFragment.class.getName()
              + "must have a subclass of CommonFragment as argument");
    }
    return frag;
  }

  private static Bundle getFragmentArgs(Bundle args) {
    return (Bundle) args.getParcelable(KEY_ARGS);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    FragmentActivity activity = getActivity();
    try {
      // The host activity must implement SearchResultCallbacks; single-pane selections are
      // forwarded to it.
      callbacks = (SearchResultCallbacks) activity;
    } catch (ClassCastException e) {
      throw new ClassCastException(
          activity.toString() + " must implement CommonSearchResultFragment.Callbacks");
    }
    addState(STATE_CALLBACKS);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
    // Restores the cached selection; on first creation every field stays null and showDetails
    // stays false.
    if (savedInstanceState != null) {
      rubricParams = savedInstanceState.getParcelable(KEY_PARAMS);
      advShort = savedInstanceState.getParcelable(KEY_ADV);
      advFull = savedInstanceState.getParcelable(KEY_ADV_FULL);
      brand = savedInstanceState.getParcelable(KEY_BRAND);
      showDetails = savedInstanceState.getBoolean(KEY_DETAILS);
    }
    addState(STATE_BASE_ARGS);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    int res = twoPane
              ? R.layout.common_ext_search_result_tablet
              : R.layout.common_ext_search_result;
    // Inflated without a parent, so the container supplies no layout params.
    View v = inflater.inflate(res, null);

    FragmentManager fm = getChildFragmentManager();
    // After recreation the child fragment manager has already restored the list fragment, so a new
    // one is added only when none exists and the layout has a container for it.
    boolean addListFrag = fm.findFragmentById(R.id.list_frag) == null
        && v.findViewById(R.id.list_frag) != null;
    if (addListFrag) {
      BaseAuthFragment listFrag = instantiateFragment(getArguments());
      listFrag.setArguments(getFragmentArgs(getArguments()));
      fm.beginTransaction().add(R.id.list_frag, listFrag).commit();
    }

    detailsView = v.findViewById(R.id.details_frag);
    int detailsVisibility = View.GONE;
    // A details fragment restored into a single-pane layout is removed; in two-pane mode the pane
    // is shown only when a details fragment already exists.
    if (detailsView == null || !twoPane) {
      removeDetailsFragment();
    } else if (getDetailsFragment() != null) {
      detailsVisibility = View.VISIBLE;
    }
    setDetailsVisibility(detailsVisibility);
    // Reopens the details from the cache; for example, a gears ad with advFull loaded but brand
    // still null falls back to the short ad, which clears advFull and loads the details by id.
    if (showDetails && hasSearchParams()) {
      boolean showFullDescription = advFull != null && (!isGearsRubric() || brand != null);
      if (showFullDescription) {
        showAdvertisementBrand(advFull, brand, rubricParams);
      } else {
        advFull = null;
        showAdvShortFlagged(advShort, rubricParams, false);
      }
      // Cleared so that a later rebuild of the view does not open the details again.
      showDetails = false;
    }
    addState(STATE_UI);
    return v;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    addState(STATE_ACTIVITY_CREATED);
  }

  @Override
  public void onDestroyView() {
    removeState(STATE_UI);
    super.onDestroyView();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (hasState(STATE_BASE_ARGS)) {
      removeState(STATE_BASE_ARGS);
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    if (hasState(STATE_CALLBACKS)) {
      callbacks = null;
      removeState(STATE_CALLBACKS);
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putParcelable(KEY_PARAMS, rubricParams);
    outState.putParcelable(KEY_BRAND, brand);
    outState.putParcelable(KEY_ADV, advShort);
    outState.putParcelable(KEY_ADV_FULL, advFull);
    // True only in two-pane mode with a selection, which is the condition onCreateView needs to
    // reopen the details pane.
    outState.putBoolean(KEY_DETAILS, twoPane && hasSearchParams());
  }

  @Override
  public final void updateArguments(Bundle bundle) {
    super.updateArguments(bundle);
    // Without a list fragment, the new arguments reach only the base class; otherwise the
    // selection and the details pane are cleared and the list gets the inner bundle.
    BaseAuthFragment listFrag = getListFragment();
    if (listFrag != null) {
      setSelection(null, null);
      listFrag.updateArguments(getFragmentArgs(bundle));
      clearDetails();
    }
  }

  @Override
  protected final String getScreenName() {
    return "CommonSearchResultFrag";
  }

  @Override
  protected final RequestMeta buildAnalyticsParams() {
    return null;
  }

  @Override
  protected final PresenterFactory getPresenterKey() {
    return AdvertisementPresenter.getFactory();
  }

  @Override
  public final void showAdvShort(AdvShort advert, RubricParams rubricParams) {
    showAdvShortFlagged(advert, rubricParams, false);
  }

  @Override
  public final void showAdvShortFlagged(AdvShort advert, RubricParams rubricParams,
                                        boolean forceUpdate) {
    // A null advert clears the selection but keeps the given rubric parameters, and in two-pane
    // mode it also removes the details pane.
    if (advert == null) {
      setSelection(null, rubricParams);
      if (twoPane) {
        clearDetails();
      }
      return;
    }
    // Reselects when forced, when no selection or no full ad is cached, or when a different ad is
    // chosen; for example, choosing ad 5 again while its full ad is cached keeps advFull and
    // brand, but choosing ad 7 clears them.
    if (forceUpdate || (advShort == null || advFull == null || advShort.advId != advert.advId)) {
      setSelection(advert, rubricParams);
    }

    if (twoPane) {
      // With a cached full ad the details are built from it directly; otherwise they are loaded by
      // id.
      showDetailsFragment(advFull != null
                          ? AdvertisementFragment.createArgsForAdv(advFull, brand, rubricParams)
                          : AdvertisementFragment.createArgs(advert.advId, rubricParams, forceUpdate)
      );
    } else {
      callbacks.showAdvShort(advert, rubricParams);
    }
  }

  @Override
  public final void showAdvertisementBrand(Advertisement advert, Brand brand,
                                           RubricParams rubricParams) {
    if (twoPane) {
      showDetailsFragment(AdvertisementFragment.createArgsForAdv(advert, brand, rubricParams));
    } else {
      callbacks.showAdvertisementBrand(advert, brand, rubricParams);
    }
  }

  @Override
  public final void showAdvertisement(Advertisement advertisement) {
    // Caches the full ad only when it belongs to the current selection, so results for an earlier
    // selection are dropped.
    if (advShort != null && advShort.advId == advertisement.advId) {
      advFull = advertisement;
    }
  }

  @Override
  public final void showParams(Map params) {
    if (isGearsRubric()) {
      if (advFull != null) {
        // Looks up the brand by the ad's brand id as a string key, so brandId 42 reads key 42; a
        // missing key leaves brand null.
        brand = (Brand) params.get(String.valueOf(advFull.brandId));
      }
    }
  }

  @Override
  public final void showLocation(long id, String location) {
    // Stores the location in the cached full ad's favRemark when the ids match.
    if (advFull != null && id == advFull.advId) {
      advFull.favRemark = location;
    }
  }

  /**
   * These view callbacks do nothing in this container.
   */
  @Override
  public final void showEmptyState() {
  }

  @Override
  public final void showNoNetwork() {
  }

  @Override
  public final void setDuration(long duration) {
  }

  @Override
  public final void showProgress2() {
    // Progress and clear requests both reset the child fragments in the same way.
    reset();
  }

  @Override
  public final void clearContent() {
    reset();
  }

  @Override
  public final void reset() {
    if (rubricParams != null) {
      // The cached rubric parameters take the current account token before the children are reset.
      rubricParams.token = App.getAuthManager().storage.getAccount().token;
    }
    BaseAuthFragment frag = getListFragment();
    if (frag != null) {
      frag.reset();
    }
    frag = getDetailsFragment();
    if (frag != null) {
      frag.reset();
    }
  }

  private void setDetailsVisibility(int visibility) {
    if (detailsView != null) {
      detailsView.setVisibility(visibility);
    }
  }

  /**
   * The full ad and brand belong to the previous selection, so they are dropped together with it.
   */
  private void setSelection(AdvShort advert, RubricParams rubricParams) {
    advShort = advert;
    this.rubricParams = rubricParams;
    advFull = null;
    brand = null;
  }

  private boolean hasSearchParams() {
    return advShort != null && rubricParams != null;
  }

  private boolean isGearsRubric() {
    // rubricParams.rubric must be non-null whenever rubricParams is set.
    return rubricParams != null
        && rubricParams.rubric.equals("gears");
  }

  private void showDetailsFragment(Bundle args) {
    BaseAuthFragment f = getDetailsFragment();
    if (f == null) {
      f = new AdvertisementFragment();
      f.setArguments(args);
      // commitAllowingStateLoss lets this run after the state was saved; an existing details
      // fragment is reused through updateArguments.
      getChildFragmentManager().beginTransaction()
          .replace(R.id.details_frag, f)
          .commitAllowingStateLoss();
    } else {
      f.updateArguments(args);
    }
    setDetailsVisibility(View.VISIBLE);
  }

  private BaseAuthFragment getListFragment() {
    // Any fragment in these containers must be a BaseAuthFragment, or the cast fails.
    return (BaseAuthFragment) getChildFragmentManager().findFragmentById(R.id.list_frag);
  }

  private BaseAuthFragment getDetailsFragment() {
    return (BaseAuthFragment) getChildFragmentManager().findFragmentById(R.id.details_frag);
  }

  private void removeDetailsFragment() {
    BaseAuthFragment fragment = getDetailsFragment();
    if (fragment != null) {
      getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
      // Runs the removal immediately, so getDetailsFragment returns null right afterwards and a
      // following showDetailsFragment creates a new fragment.
      getChildFragmentManager().executePendingTransactions();
    }
  }

  private void clearDetails() {
    removeDetailsFragment();
    // Rebuilds the options menu once the details fragment is gone, then hides the pane.
    getActivity().supportInvalidateOptionsMenu();
    setDetailsVisibility(View.GONE);
  }
}
