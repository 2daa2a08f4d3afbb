/*
 * Shows one advertisement's details in a host activity that supplies a floating action button, its
 * button panel and rubric callbacks, and implements the DetailsView callbacks that report load
 * results, action outcomes and errors. The id, rubric path, advertisement and brand come from
 * saved state or arguments in onCreate, go to the DetailsPresenter in attachPresenter, and can be
 * replaced later through updateArguments. onResume fetches by id when there is no advertisement or
 * it is marked invalidated, and loads brands by path for a gears advertisement whose brand is
 * missing. showAdvertisement and showParams then rebind the view and rebuild the menu. Menu items
 * and the static prolong and remove helpers start server actions through App managers and record
 * each one on the EventBus. Each lifecycle step sets a state bit (1 attach, 2 create, 4 view, 8
 * activity created, 32 resumed), and the teardown in onDetach, onDestroy and onDestroyView runs
 * only when its bit is set.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.api.auto.param.RubricParams;
import ru.weltelor.android.auto.app.CatalogReference;
import ru.weltelor.android.auto.app.search.DetailsTask;
import ru.weltelor.android.auto.app.search.SearchController;
import ru.weltelor.android.auto.model.objects.Advertisement;
import ru.weltelor.android.auto.model.objects.Brand;
import ru.weltelor.android.auto.model.objects.ColorItem;
import ru.weltelor.android.auto.model.objects.PhoneItem;
import ru.weltelor.android.auto.model.objects.Photo;
import ru.weltelor.android.auto.model.objects.Photos;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.sync.DialPhoneHandler;
import ru.weltelor.android.auto.sync.ErrorLogger;
import ru.weltelor.android.auto.sync.PhoneNumberDialog;
import ru.weltelor.android.auto.sync.SmsSender;
import ru.weltelor.android.auto.ui.contracts.ClearableView;
import ru.weltelor.android.auto.ui.contracts.FabPanelHolder;
import ru.weltelor.android.auto.ui.contracts.MarkerView;
import ru.weltelor.android.auto.ui.contracts.ProgressView;
import ru.weltelor.android.auto.ui.presenters.AdIdList;
import ru.weltelor.android.auto.ui.presenters.AdIdSearchList;
import ru.weltelor.android.auto.ui.presenters.AdIdViewedList;
import ru.weltelor.android.auto.ui.presenters.DetailsPresenter;
import ru.weltelor.android.auto.ui.presenters.DetailsView;
import ru.weltelor.android.auto.ui.presenters.Presenter;
import ru.weltelor.android.auto.ui.presenters.PresenterFactory;
import ru.weltelor.android.auto.ui.presenters.ProlongResultListener;
import ru.weltelor.android.auto.ui.presenters.RemoveResultListener;
import ru.weltelor.android.auto.ui.views.ConfirmDialogBuilder;
import ru.weltelor.android.auto.ui.views.FloatingActionPanel;
import ru.weltelor.android.utils.library.StringUtils;
import ru.weltelor.android.utils.library.events.EventBus;
import ru.weltelor.android.utils.library.events.QueryBuilder;
import ru.weltelor.android.utils.library.events.RequestMeta;

public class AdvertisementFragment extends BaseAuthFragment
        implements ProgressView, ClearableView, MarkerView, DetailsView {
    /**
     * Bundle keys shared by createArgs, createArgsForAdv, onCreate, onSaveInstanceState and
     * updateArguments. ARG_FORCE is read only by updateArguments, and ARG_ID_INVALIDATED only
     * travels through saved state.
     */
    private static final String ARG_ID = "Id";
    private static final String ARG_RUBRIC_PATH = "RubricPath";
    private static final String ARG_ADV = "Adv";
    private static final String ARG_BRAND = "GearsBrand";
    private static final String ARG_FORCE = "ForceUpdate";
    private static final String ARG_ID_INVALIDATED = "invalidated";

    /**
     * Item ids used by menu.add and by the onOptionsItemSelected switch. MENU_FAVORITE uses one id
     * for both the add and the remove title, and MENU_REMOVE is added in two mutually exclusive
     * branches.
     */
    private static final int MENU_FAVORITE = 1;
    private static final int MENU_SHARE = 2;
    private static final int MENU_EDIT = 3;
    private static final int MENU_REMOVE = 4;
    private static final int MENU_HIDE = 5;
    private static final int MENU_SHOW = 6;
    private static final int MENU_PROLONG = 7;
    private static final int MENU_REPORT = 17;
    private static final int MENU_USER_ADS = 18;

    /**
     * Created in onCreateView. bindAdvertisement, showError and showEmptyState all write into it,
     * so they need the view to exist.
     */
    AdvertisementDetailsView detailsView;

    /**
     * fab and actionPanel belong to the host (FabPanelHolder) and outlive this fragment's view.
     * onCreateView installs this fragment's icons and listeners, and onDestroyView removes them;
     * hideActionPanel resets fabOpen to false.
     */
    FloatingActionButton fab;
    FloatingActionPanel actionPanel;
    boolean fabOpen = false;

    private String errorButtonText;
    private View.OnClickListener retryListener;

    /**
     * Kept so onDestroy can dismiss them. deleteDialog is also dismissed by onConnectionRestored,
     * and prolongDialog by showRetry.
     */
    private AlertDialog deleteDialog;
    private AlertDialog prolongDialog;
    private CaptchaReportDialog reportHelper;
    /**
     * Phone choosers built in onCreate: dataLoader with a DialPhoneHandler and extraLoader with an
     * SmsSender. onDestroy dismisses their choices.
     */
    PhoneNumberDialog dataLoader;
    PhoneNumberDialog extraLoader;
    private NoteClickListener dialogHolder;

    /**
     * advId is 0 when neither an advertisement nor ARG_ID was supplied. invalidated makes onResume
     * fetch by id even when adv is present, and showAdvertisement clears it.
     */
    private long advId;
    private boolean invalidated = false;
    Advertisement adv;
    /**
     * Needed for gears advertisements; needsBrandLoad compares its key with adv.brandId.
     */
    private Brand brand;
    /**
     * Also carries the account token, which reset refreshes from the auth manager.
     */
    RubricParams rubricParams;

    /**
     * Both are cast from the activity in onAttach and nulled in onDetach.
     */
    private FabPanelHolder actionButtonHost;

    DetailsPresenter presenter;
    private RubricCallback callbacks;

    // Collects the numbers of the given phone items.
    static ArrayList collectPhoneNumbers(List phones) {
        // Each element is cast to PhoneItem, so any other element type throws ClassCastException.
        // The numbers keep the input order, and an empty list gives an empty result.
        ArrayList numbers = new ArrayList();
        for (PhoneItem phone : (List<PhoneItem>) phones) {
            numbers.add(phone.getNumber());
        }
        return numbers;
    }

    /**
     * Works through the fragment's presenter, so attachPresenter must already have run. Offline,
     * nothing is sent and the view's hideRetry reports it; in this fragment that is an offline
     * toast. Online, the request carries the chosen period and a ProlongResultListener bound to
     * the presenter. The action is then logged on the EventBus, and showRetry, which here
     * dismisses the prolong dialog, is called.
     */
    static void prolongAdvertisement(AdvertisementFragment fragment, long period) {
        DetailsPresenter presenter = fragment.presenter;
        if (!App.getNetworkRunner().checkOnline(false)) {
            if (presenter.view != null) presenter.view.hideRetry();
        } else {
            App.getCarsManager().prolong(presenter.rubricParams, new ProlongResultListener(presenter), period,
                    "DetailsPresenter");
            EventBus.getInstance().notifyQuery(new QueryBuilder("Advertise")
                    .addParam("Action", "Prolong")
                    .addNumberParam("Period", Long.valueOf(period))
                    .addParam("Method", "details"));
            if (presenter.view != null) presenter.view.showRetry();
        }
    }

    /**
     * Same offline handling as prolongAdvertisement. Online, the remove request gets a
     * RemoveResultListener, and the event records the rubric and subrubric. onConnectionRestored
     * then dismisses the delete confirmation dialog.
     */
    static void removeAdvertisement(AdvertisementFragment fragment) {
        DetailsPresenter presenter = fragment.presenter;
        if (!App.getNetworkRunner().checkOnline(false)) {
            if (presenter.view != null) presenter.view.hideRetry();
        } else {
            App.getCarsManager().remove(presenter.rubricParams, new RemoveResultListener(presenter),
                    "DetailsPresenter");
            EventBus.getInstance().notifyQuery(new QueryBuilder("Advertise")
                    .addParam("Action", "Remove")
                    .addParam("Rubric", presenter.rubricParams.rubric)
                    .addParam("Subrubric ", presenter.rubricParams.subrubric)
                    .addParam("Method", "details"));
            if (presenter.view != null) presenter.view.onConnectionRestored();
        }
    }

    /**
     * attachPresenter casts whatever presenter it receives to DetailsPresenter, so this factory
     * must produce one.
     */
    @Override
    protected final PresenterFactory getPresenterKey() {
        return DetailsPresenter.getFactory();
    }

    @Override
    protected final void attachPresenter(Presenter basePresenter) {
        // The presenter takes the id and rubric as they are now, so both must already be read from
        // the arguments. Only a top-level fragment in two-pane mode (it finishes in onResume) keeps
        // presenter state across detach.
        this.presenter = (DetailsPresenter) basePresenter;
        this.presenter.setParams(advId, rubricParams);
        if (this.twoPane && getParentFragment() == null) this.presenter.clearOnDetach = false;
    }

    /**
     * Returns null when the key is absent, as does each of the reader methods below.
     */
    private static RubricParams readRubricParams(Bundle args) {
        return args.getParcelable(ARG_RUBRIC_PATH);
    }

    private static Advertisement readAdvertisement(Bundle args) {
        return args.getParcelable(ARG_ADV);
    }

    private static Brand readBrand(Bundle args) {
        return args.getParcelable(ARG_BRAND);
    }

    /**
     * Arguments for loading by id. An id of 0 or below and a null path are left out, so onCreate
     * reads advId 0 and a null rubricParams. force makes updateArguments reload even when the id
     * is unchanged.
     */
    public static Bundle createArgs(long advId, RubricParams rubricParams, boolean force) {
        Bundle args = new Bundle();
        if (advId > 0) args.putLong(ARG_ID, advId);
        if (rubricParams != null) args.putParcelable(ARG_RUBRIC_PATH, rubricParams);
        args.putBoolean(ARG_FORCE, force);
        return args;
    }

    /**
     * Arguments for an advertisement that is already loaded. onCreate takes the id from adv.advId,
     * and onResume skips the id request unless a brand still has to be fetched. ARG_FORCE is not
     * written, so updateArguments reads it as false.
     */
    public static Bundle createArgsForAdv(Advertisement adv, Brand brand, RubricParams rubricParams) {
        Bundle args = new Bundle();
        if (adv != null) args.putParcelable(ARG_ADV, adv);
        if (brand != null) args.putParcelable(ARG_BRAND, brand);
        if (rubricParams != null) args.putParcelable(ARG_RUBRIC_PATH, rubricParams);
        return args;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        FragmentActivity activity = getActivity();
        // The activity must implement both interfaces. A mismatch is rethrown with the activity's
        // name, and bit 1 records that the references are set.
        try {
            this.actionButtonHost = (FabPanelHolder) activity;
            this.callbacks = (RubricCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement " +
                    "ActionButtonHost and AdvDetailsFragment#Callbacks");
        }
        addState(1);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Clears the host references only if onAttach got as far as setting them.
        if (hasState(1)) {
            this.actionButtonHost = null;
            this.callbacks = null;
            removeState(1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Saved state takes precedence over the arguments because it also holds the invalidated
        // flag and any values updateArguments replaced after creation.
        Bundle args = savedInstanceState != null ? savedInstanceState : getArguments();
        if (args != null) {
            this.adv = readAdvertisement(args);
            // The advertisement's own id wins over ARG_ID. With neither present, advId stays 0.
            if (this.adv != null) {
                this.advId = this.adv.advId;
            } else {
                this.advId = args.getLong(ARG_ID, 0L);
            }
            this.rubricParams = readRubricParams(args);
            this.brand = readBrand(args);
            this.invalidated = args.getBoolean(ARG_ID_INVALIDATED);
        }

        // Publishes the current id to the config holder. updateArguments writes it again whenever
        // the id changes.
        App.getConfigHolder().selectedMask = this.advId;

        // These helpers all take this fragment or its activity. onDestroy dismisses their dialogs,
        // and it does so only when bit 2 is set.
        this.reportHelper = new CaptchaReportDialog(this, App.getCaptchaManager());
        this.dataLoader = new PhoneNumberDialog(getActivity(), new DialPhoneHandler());
        this.extraLoader = new PhoneNumberDialog(getActivity(), new SmsSender());
        this.dialogHolder = new NoteClickListener(this);

        // The label and listener for the retry button that showError(String) puts into the empty
        // view.
        this.errorButtonText = getString(R.string.error_button);
        this.retryListener = new ButtonClickListener(this);

        addState(2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (hasState(2)) {
            // A dialog may never have been opened, which is why each dismiss is guarded by a null
            // check.
            if (this.deleteDialog != null) {
                this.deleteDialog.dismiss();
            }
            if (this.prolongDialog != null) {
                this.prolongDialog.dismiss();
            }
            this.reportHelper.dismissDialog();
            this.dataLoader.dismissChoices();
            this.extraLoader.dismissChoices();
            NoteClickListener noteListener = this.dialogHolder;
            if (noteListener.dialog != null) {
                noteListener.dialog.dismiss();
            }

            removeState(2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The note, photo and gallery views get listeners that hold this fragment, so their clicks
        // act on the current advertisement.
        detailsView = new AdvertisementDetailsView(this, getActivity());
        detailsView.findViewById(R.id.note).setOnClickListener(this.dialogHolder);

        final PhotoListClickListener photoListener = new PhotoListClickListener(this);
        detailsView.findViewById(R.id.details_to_gallery).setOnClickListener(photoListener);
        detailsView.findViewById(R.id.details_photo).setOnClickListener(photoListener);

        // The host's shared fab and panel are pointed at this fragment here. onDestroyView
        // detaches them again.
        this.fab = actionButtonHost.getFab();
        this.fab.setOnClickListener(new FloatingMenuToggleListener(this));
        this.actionPanel = actionButtonHost.getFabPanel();
        FloatingActionPanel panel = this.actionPanel;
        int[] icons = {
                R.drawable.ic_call_white_24dp,
                R.drawable.ic_sms_white_24dp,
                R.drawable.ic_public_white_24dp,
        };
        View.OnClickListener[] listeners = {
                new PhoneCallClickListener(this),
                new PhoneSmsClickListener(this),
                new WebLinkClickListener(this)
        };
        // The panel must have exactly three buttons to match the icons and listeners, in the order
        // call, SMS, web. For example, a buttonCount of 2 throws IllegalArgumentException here
        // before any button is changed.
        if (icons.length != panel.buttonCount || listeners.length != panel.buttonCount) {
            throw new IllegalArgumentException("Incorrect array size. Must be " + panel.buttonCount);
        }
        for (int i = 0; i < panel.buttonCount; i++) {
            ((FloatingActionButton) panel.getChildAt(i)).setImageResource(icons[i]);
            panel.listeners[i] = listeners[i];
        }
        // Binds the advertisement if one came from the arguments or saved state. Otherwise it
        // shows the progress state until a load completes.
        refreshContent();
        addState(4);

        return detailsView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (hasState(4)) {
            // The host keeps pendingShow and the fab after this view is gone, so both are reset
            // here. A fresh array of nulls drops this fragment's panel listeners.
            actionButtonHost.getAccountHolder().pendingShow = false;
            hideActionPanel();
            FloatingActionPanel panel = this.actionPanel;
            panel.listeners = new View.OnClickListener[panel.buttonCount];
            this.fab.setOnClickListener(null);

            removeState(4);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (hasState(1)) {
            // Sets the title only after a completed onAttach, and only outside two-pane mode.
            if (!this.twoPane) setTitle(R.string.details_fragment_title);

            addState(8);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A top-level fragment in two-pane mode finishes its activity instead of loading. This is
        // the same case in which attachPresenter keeps the presenter state across detach.
        final boolean finish = getParentFragment() == null && this.twoPane;
        if (finish) {
            getActivity().finish();
        } else {
            // A missing advertisement or the invalidated flag forces a fetch by id. A present
            // gears advertisement without its matching brand only loads brands by path. Otherwise
            // the content bound in onCreateView stays as it is.
            if (this.invalidated || this.adv == null) {
                requestDetailsById();
            } else if (needsBrandLoad()) {
                requestDetailsByPath();
            }

            // Bit 32 tells updateArguments that the fragment is resumed, so it tracks the screen
            // and requests data at once. onPause clears it.
            addState(32);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        removeState(32);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // A null rubricParams or brand is stored as a null entry and read back as null in
        // onCreate.
        if (adv != null) outState.putParcelable(ARG_ADV, adv);
        outState.putLong(ARG_ID, advId);
        outState.putParcelable(ARG_RUBRIC_PATH, rubricParams);
        outState.putParcelable(ARG_BRAND, brand);
        outState.putBoolean(ARG_ID_INVALIDATED, invalidated);
    }

    @Override
    public final void updateArguments(Bundle args) {
        if (args != null) {
            long newId = args.getLong(ARG_ID, 0L);
            RubricParams newPath = readRubricParams(args);
            Advertisement newAdv = readAdvertisement(args);
            Brand newBrand = readBrand(args);
            final boolean refresh = args.getBoolean(ARG_FORCE, false);
            if (!refresh && (newId == 0 || newId == this.advId)) {
                if (newAdv != null && newAdv.advId != this.advId) {
                    App.getConfigHolder().selectedMask = newAdv.advId;
                    this.advId = newAdv.advId;
                    this.rubricParams = newPath;
                    this.adv = newAdv;
                    this.brand = newBrand;
                    if (this.presenter != null) {
                        // The shared presenter state belongs to the previous advertisement, so it
                        // is cleared before the new id and path are set.
                        DetailsPresenter.clearSharedState();
                        this.presenter.setParams(advId, rubricParams);
                    }
                    // Screen tracking happens only while the fragment is resumed.
                    if (hasState(32)) trackScreen();

                    // The menu depends on adv, so it is rebuilt, and the panel is closed before
                    // the new content is bound.
                    getActivity().supportInvalidateOptionsMenu();
                    hideActionPanel();
                    bindAdvertisement();
                }
                return;
            }

            App.getConfigHolder().selectedMask = newId;
            this.advId = newId;
            this.rubricParams = newPath;
            // adv and brand are nulled so the menu falls back to its no-advertisement form until
            // showAdvertisement delivers the new one.
            this.adv = null;
            this.brand = null;
            getActivity().supportInvalidateOptionsMenu();
            if (this.presenter != null) {
                DetailsPresenter.clearSharedState();
                this.presenter.setParams(advId, rubricParams);
            }
            // When the fragment is not resumed, the load is left to onResume, which sees adv ==
            // null and requests by id.
            if (hasState(32)) {
                trackScreen();
                requestDetailsById();
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Without an advertisement, only the superclass menu is used. Report appears only for
        // other users' ads. Edit, and the owner items further down, need an authorized user, an
        // own ad and a non-archived state.
        if (adv == null) {
            super.onCreateOptionsMenu(menu, inflater);
        } else {
            if (!adv.isMy) {
                MenuItem abReport = menu.add(0, MENU_REPORT, 0, R.string.ab_report)
                        .setIcon(R.drawable.ic_report_white_24dp);
                MenuItemCompat.setShowAsAction(abReport, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);
            }

            if (App.isAuthorized() && adv.isMy && !adv.isArchived()) {
                MenuItem abEdit = menu.add(0, MENU_EDIT, 0, R.string.ab_my_edit)
                        .setIcon(R.drawable.ic_edit_white_24dp);
                MenuItemCompat.setShowAsAction(abEdit, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
            }

            // For status 2 with a status date, only the remove entry is added besides report or
            // edit. Favorites, user ads, share and the owner actions are skipped, and so is the
            // superclass menu.
            if (adv.status == 2 && adv.statusDate > 0) {
                MenuItem abRemove = menu.add(0, MENU_REMOVE, 0, R.string.ab_my_remove);
                MenuItemCompat.setShowAsAction(abRemove, MenuItemCompat.SHOW_AS_ACTION_NEVER);
            } else {
                if (!adv.isMy) {
                    MenuItem abUserAds = menu.add(0, MENU_USER_ADS, 0, R.string.ab_user_ads)
                            .setIcon(R.drawable.ic_user_list_24dp);
                    MenuItemCompat.setShowAsAction(abUserAds, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);

                    // The favorite item keeps one id and switches title and icon on adv.favorite.
                    // The handler decides between add and remove from the same flag.
                    if (adv.favorite) {
                        MenuItem abFavRemove = menu
                                .add(0, MENU_FAVORITE, 0, R.string.ab_fav_remove)
                                .setIcon(R.drawable.ic_star_white_24dp);
                        MenuItemCompat.setShowAsAction(abFavRemove, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
                    } else {
                        MenuItem abFavAdd = menu
                                .add(0, MENU_FAVORITE, 0, R.string.ab_fav_add)
                                .setIcon(R.drawable.ic_star_border_white_24dp);
                        MenuItemCompat.setShowAsAction(abFavAdd, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
                    }
                }

                if (!adv.isArchived()) {
                    MenuItem abShare = menu.add(0, MENU_SHARE, 0, R.string.ab_share)
                            .setIcon(R.drawable.ic_share_white_24dp);
                    MenuItemCompat.setShowAsAction(abShare, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);
                }

                if (App.isAuthorized() && adv.isMy && !adv.isArchived()) {
                    MenuItem abRemove = menu.add(0, MENU_REMOVE, 0, R.string.ab_my_remove);
                    MenuItemCompat.setShowAsAction(abRemove, MenuItemCompat.SHOW_AS_ACTION_NEVER);

                    // Hide appears when the ad is visible and Show otherwise. showReviewState
                    // updates adv.visible and rebuilds the menu.
                    MenuItem abHideShow = adv.visible
                            ? menu.add(0, MENU_HIDE, 0, R.string.ab_my_hide)
                            : menu.add(0, MENU_SHOW, 0, R.string.ab_my_show);
                    MenuItemCompat.setShowAsAction(abHideShow, MenuItemCompat.SHOW_AS_ACTION_NEVER);

                    MenuItem abMyProlong = menu.add(0, MENU_PROLONG, 0, R.string.ab_my_prolong);
                    MenuItemCompat.setShowAsAction(abMyProlong, MenuItemCompat.SHOW_AS_ACTION_NEVER);
                }

                super.onCreateOptionsMenu(menu, inflater);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // Actions need both the advertisement and its rubric path. Until both exist, every item
        // goes to the superclass.
        if (adv != null && rubricParams != null) {
            result = true;
            switch (item.getItemId()) {
                case MENU_REPORT:
                    reportHelper.show();
                    break;

                case MENU_USER_ADS:
                    // Opens the rubric listing for the advertiser's user id, then still lets the
                    // superclass handle the item and uses its result.
                    callbacks.onRubricSelected(rubricParams, adv.userId);
                    result = super.onOptionsItemSelected(item);
                    break;

                case MENU_FAVORITE:
                    // Anonymous users get a toast, and the auth loading indicator is hidden.
                    // Adding passes the presenter's advertisement id, while removing passes an
                    // AdIdList bound to the presenter. Offline, the break skips both the request
                    // and the EventBus record.
                    if (App.isAuthorized()) {
                        final DetailsPresenter presenter = this.presenter;
                        boolean add = !adv.favorite;
                        if (!App.getNetworkRunner().checkOnline(false)) {
                            if (presenter.view != null) presenter.view.hideRetry();
                            break;
                        }

                        if (add) {
                            App.getCarsManager().addToFavorites(presenter.rubricParams, presenter.advertisementId,
                                    "DetailsPresenter");
                        } else {
                            App.getCarsManager().removeFromFavorites(presenter.rubricParams, new AdIdList(presenter),
                                    "DetailsPresenter");
                        }
                        EventBus.getInstance().notifyQuery(new QueryBuilder("Favorites")
                                .addParam("Action", add ? "Add" : "Remove")
                                .addParam("Method", "details"));
                    } else {
                        Toast.makeText(getActivity(), R.string.fav_add_auth_failed, Toast.LENGTH_LONG).show();
                        authController.hideLoading();
                    }
                    break;

                case MENU_SHARE:
                    // The share text gets title, city and the ad's web page, as the web link
                    // opens it, in the order the share_adv format expects.
                    Advertisement item1 = this.adv;
                    String url = App.qualifyUrl(item1.url);
                    String title = item1.title;
                    String cityName = App.getConfig().getCityName();
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT,
                            getString(R.string.share_adv, title, cityName, url));
                    startActivity(Intent.createChooser(sendIntent, getString(R.string.share_via)));
                    break;

                case MENU_EDIT:
                    this.callbacks.openAdvertisement(this.rubricParams, this.adv);
                    break;

                case MENU_REMOVE:
                    // Only the confirmation is shown here. The dialog is kept in deleteDialog so
                    // onDestroy and onConnectionRestored can dismiss it.
                    ConfirmDialogBuilder builder = new ConfirmDialogBuilder(
                            getActivity(), new DialogCancelListener(this), null);
                    builder.setMessage(R.string.conf_dialog_message_delete);

                    this.deleteDialog = builder.create();
                    this.deleteDialog.show();
                    break;

                case MENU_HIDE:
                    // Hide and Show use the same offline check as favorites. Their results go to
                    // an AdIdSearchList or an AdIdViewedList built on the presenter.
                    final DetailsPresenter p = this.presenter;

                    if (!App.getNetworkRunner().checkOnline(false)) {
                        if (p.view != null) p.view.hideRetry();
                        break;
                    }

                    App.getCarsManager().hide(p.rubricParams, new AdIdSearchList(p), "DetailsPresenter");
                    EventBus.getInstance().notifyQuery(new QueryBuilder("Advertise")
                            .addParam("Action", "Hide")
                            .addParam("Method", "details"));
                    break;

                case MENU_SHOW:
                    final DetailsPresenter presenter1 = this.presenter;
                    if (!App.getNetworkRunner().checkOnline(false)) {
                        if (presenter1.view != null) presenter1.view.hideRetry();
                        break;
                    }

                    App.getCarsManager().show(presenter1.rubricParams, new AdIdViewedList(presenter1),
                            "DetailsPresenter");
                    EventBus.getInstance().notifyQuery(new QueryBuilder("Advertise")
                            .addParam("Action", "Show")
                            .addParam("Method", "details"));
                    break;

                case MENU_PROLONG:
                    // The period is picked in the dialog, whose listener holds the matching array
                    // of period values.
                    showProlongDialog();
                    break;

                default:
                    result = super.onOptionsItemSelected(item);
                    break;
            }
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    protected final String getScreenName() {
        return "AdvDetailsFragment";
    }

    @Override
    protected final RequestMeta buildAnalyticsParams() {
        RequestMeta meta = new RequestMeta();
        meta.value = "Details";
        meta.label = "Advertise";
        return meta.putHeader("Rubric", rubricParams.rubric)
                .putHeader("Subrubric", rubricParams.subrubric)
                .putHeader("InterfaceOrientation", getInterfaceOrientation());
    }

    @Override
    public final void showEmptyState() {
        hideActionPanel();
        this.detailsView.showEmptyState();
        detailsView.getEmptyView().showProgress("");
    }

    @Override
    public final void showNoNetwork() {
        showError(getString(R.string.error_connection));
    }

    @Override
    public final void setDuration(long id) {
        String tag = getString(R.string.error_details_load_failed);
        showError(tag);
        this.errorHandler.showEmptyError(id, detailsView.getEmptyView(), tag);
    }

    @Override
    public final void showAdvertisement(Advertisement advertisement) {
        this.invalidated = false;
        this.adv = advertisement;
        if (this.needsBrandLoad()) {
            requestDetailsByPath();
        } else {
            refreshContent();
            getActivity().supportInvalidateOptionsMenu();
        }
    }

    @Override
    public final void showParams(Map params) {
        this.brand = (Brand) params.get(String.valueOf(this.adv.brandId));
        refreshContent();
        getActivity().supportInvalidateOptionsMenu();
    }

    @Override
    public final void showFavorite(boolean favorite) {
        if (this.adv != null) {
            this.detailsView.setNoteText("");
            this.detailsView.setNoteVisible(favorite);
            this.adv.favRemark = "";
            this.adv.favorite = favorite;
            getActivity().supportInvalidateOptionsMenu();
        }
    }

    @Override
    public final void updateCounter(long id) {
        errorHandler.showError(id, getString(R.string.error_details_favourite));
    }

    @Override
    public final void showEmptyState2() {
        requestDetailsById();
    }

    @Override
    public final void showReviewState(boolean reviewed, boolean notify) {
        if (this.adv != null) {
            if (notify) {
                Toast.makeText(getContext(), reviewed
                        ? R.string.adv_shown : R.string.adv_hidden, Toast.LENGTH_SHORT).show();
            }
            this.adv.visible = reviewed;
            getActivity().supportInvalidateOptionsMenu();
        }
    }

    @Override
    public final void showRelatedAdvertisement(long id, String text) {
        this.errorHandler.showError(id, text);
    }

    @Override
    public final void setFavoriteChecked(boolean removed) {
        if (removed) Toast.makeText(getContext(), R.string.adv_deleted, Toast.LENGTH_SHORT).show();

        if (getParentFragment() == null) getActivity().supportFinishAfterTransition();
    }

    @Override
    public final void updateCounterLabel(long id, String result) {
        this.errorHandler.showError(id, result);
    }

    @Override
    public final void showOptions() {
        Toast.makeText(getContext(), R.string.adv_prolonged, Toast.LENGTH_SHORT).show();
        requestDetailsById();
    }

    @Override
    public final void showErrorCodeMessage(long id, String result) {
        this.errorHandler.showError(id, result);
    }

    @Override
    public final void showTitle(String async) {
        if (this.adv != null) {
            this.adv.favRemark = async;
            this.detailsView.setNoteText(async);
        }
    }

    @Override
    public final void showErrorCode(long id) {
        String errorMessage = getString(R.string.error_details_save_remark_failed);
        this.errorHandler.showError(id, errorMessage);
    }

    @Override
    public final void hideLoading() {
        this.reportHelper.dismissDialog();
    }

    @Override
    public final void onConnectionRestored() {
        if (this.deleteDialog != null) {
            this.deleteDialog.dismiss();
        }
    }

    @Override
    public final void showRetry() {
        if (this.prolongDialog != null) {
            this.prolongDialog.dismiss();
        }
    }

    @Override
    @SuppressLint("ShowToast")
    public final void hideRetry() {
        App.getRateLimiter().show(Toast.makeText(getContext(), R.string.offline,
                Toast.LENGTH_LONG), 0);
    }

    @Override
    public final void showNoParams() {
        Toast.makeText(getContext(), R.string.report_sent, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void showError(Throwable throwable) {
        com.crashlytics.android.Crashlytics.logException(throwable);
        this.errorHandler.showThrowable(throwable, getString(R.string.error_report_sent));

        CaptchaReportDialog helper = this.reportHelper;
        if (helper.dialog != null) {
            helper.captchaText.setText("");
            if (!App.isAuthorized()) {
                helper.reloadCaptcha();
            }
        }
    }

    @Override
    @SuppressLint("ShowToast")
    public final void showContent() {
        App.getRateLimiter().show(Toast.makeText(getContext(), R.string.report_message_empty,
                Toast.LENGTH_LONG), 0);
    }

    @Override
    @SuppressLint("ShowToast")
    public final void showNetworkError() {
        App.getRateLimiter().show(Toast.makeText(getContext(), R.string.error_captcha_empty,
                Toast.LENGTH_LONG), 0);
    }

    @Override
    public final void showProgress2() {
        this.reset();
    }

    @Override
    public final void clearContent() {
        this.reset();
    }

    @Override
    public final void reset() {
        this.rubricParams.token = App.getAuthManager().storage.getAccount().token;
        getActivity().supportInvalidateOptionsMenu();
    }

    /**
     * Shows the progress state until an advertisement exists, and binds it afterwards.
     */
    private void refreshContent() {
        if (this.adv == null) {
            showEmptyState();
        } else {
            bindAdvertisement();
        }
    }

    /**
     * Swaps the details for the empty view, showing the message and the retry button prepared in
     * onCreate.
     */
    private void showError(String text) {
        hideActionPanel();
        this.detailsView.showEmptyState();
        detailsView.getEmptyView().showError(text, errorButtonText, this.retryListener);
    }

    /**
     * Fills every part of the details view from adv, brand and the rubric path, then shows the
     * details and the fab. Needs rubricParams, adv and the view. The detail rows are rebuilt from
     * scratch on each call.
     */
    private void bindAdvertisement() {
        AdvertisementDetailsView view = this.detailsView;
        String path = this.rubricParams.getRubricPath();
        Advertisement adv = this.adv;
        Brand selectedBrand = this.brand;

        // Category and section come from the rubric path and decide which rows appear below.
        view.category = CatalogReference.getRubric(path);
        view.section = CatalogReference.getSubrubric(path);
        view.advertisement = adv;
        view.brand = selectedBrand;

        final String section = view.section;
        // The wheels section is titled by its material instead of adv.title.
        view.titleView.setText(section.equals("wheels")
                ? view.context.getString(R.string.d_wheels_title_prepared,
                    view.options.getMaterial(String.valueOf(adv.material)))
                : adv.title);
        view.priceView.setText(view.context.getString(R.string.price_prepared,
                App.getDealsManager().format(adv.price)));

        TextView priceAdd = view.priceAddView;
        StringBuilder s = new StringBuilder();
        // The chaffer and exchange texts are joined by one space when both apply. When neither
        // applies, the line is empty.
        if (adv.chaffer) s.append(view.context.getString(R.string.details_chaffer));
        if (adv.exchange) s.append(s.length() > 0 ? " " : "")
                .append(view.context.getString(R.string.details_exchange));
        priceAdd.setText(s.toString());

        view.setNoteText(adv.favRemark);
        view.setNoteVisible(view.advertisement != null && view.advertisement.favorite);

        // With no photos, the photo container is hidden and the photo cleared.
        view.photoContainer.setVisibility(adv.photos.size() > 0 ? View.VISIBLE : View.GONE);

        if (adv.photos.size() == 0) {
            view.photoView.setPhoto(null);
        } else {
            Photo first = view.getGalleryPhoto();

            final List photoList = adv.photos;
            // The more-photos label counts the photos beyond the first, so 5 photos show 4. It
            // appears only when the view has a gallery photo and there is more than one photo.
            if (first != null && photoList.size() > 1) {
                view.toGalleryView.setText(view.context.getString(R.string.d_more_photo_prepared,
                        Integer.valueOf(view.advertisement.photos.size() - 1)));
                view.toGalleryView.setVisibility(View.VISIBLE);
            } else {
                view.toGalleryView.setText("");
                view.toGalleryView.setVisibility(View.GONE);
            }

            // Without a gallery photo, the preview of the first photo is shown.
            Photo photo = first == null ? ((Photos) adv.photos.get(0)).preview : first;
            view.photoView.setPhoto(photo);
        }

        // Old rows are removed first because the same view is rebound when updateArguments swaps
        // advertisements.
        view.detailsList.removeAllViews();
        // The branch hasValue accepts gets the mileage, steering, body, engine, color and load
        // rows. Otherwise the gears category or the remaining wheel and tire rows are used.
        if (AdvertisementDetailsView.hasValue(view.category)) {
            // Mileage appears only when both category and section pass isNonWaterCategory. A
            // mileage that hasValue rejects shows the 'new' text instead.
            if (AdvertisementDetailsView.isNonWaterCategory(view.category)
                    && AdvertisementDetailsView.isNonWaterCategory(section)) {
                view.addDetail(R.string.details_mileage, AdvertisementDetailsView
                        .hasValue(Long.valueOf(adv.mileage))
                        ? App.getDealsManager().format(adv.mileage)
                        : view.context.getString(R.string.d_is_new_prepared));
            }

            view.addDetail(R.string.details_rudder,
                    view.options.getRudder(String.valueOf(adv.rudder)));
            view.addDetail(R.string.details_body_type,
                    view.options.getBodyType(
                            String.valueOf(adv.bodyType), view.category, view.section));

            // The lookup first uses String.valueOf, so 1.6f is looked up as "1.6". It then tries
            // the locale form from formatFloat and finally falls back to that form itself. A zero
            // capacity with no entry gives an empty value.
            float capacity = adv.engineCapacity;
            String capacityName = view.options.getEngineCapacity(String.valueOf(capacity));
            if (TextUtils.isEmpty(capacityName) && capacity > 0) {
                capacityName = view.options.getEngineCapacity(formatFloat(capacity));
            }
            if (TextUtils.isEmpty(capacityName) && capacity > 0) {
                capacityName = formatFloat(capacity);
            } else if (capacityName == null) {
                capacityName = "";
            }
            view.addDetail(R.string.details_engine_capacity, capacityName);

            view.addDetail(R.string.details_year, String.valueOf(adv.year));
            view.addDetail(R.string.details_state,
                    view.options.getStatus(
                            String.valueOf(adv.status), view.category, view.section));
            view.addSeparator(view.detailsList);
            view.addDetail(R.string.details_drive,
                    view.options.getDrive(
                            String.valueOf(adv.drive), view.category, view.section));
            view.addDetail(R.string.details_engine_power, Long.valueOf(adv.enginePower));
            view.addDetail(R.string.details_engine_type,
                    view.options.getEngineType(String.valueOf(adv.engineType)));
            view.addDetail(R.string.details_fuel, view.options
                    .getFlagTitles(adv.fuel));
            view.addDetail(R.string.details_color, view
                    .formatColor(view.options.getColor(String.valueOf(adv.color)), adv.metallic));
            view.addDetail(R.string.details_internal_color, adv.internalColor);
            view.addDetail(R.string.details_gearbox,
                    view.options.getGearbox(String.valueOf(adv.gearbox),
                            view.category, view.section));
            view.addDetail(R.string.details_vin, adv.vin);

            if (adv.fromOfficialDealer) {
                view.addDetail(R.string.details_from,
                        view.context.getString(R.string.d_from_official_prepared));
            }

            view.addDetail(R.string.details_num_owners, Long.valueOf(adv.numOfOwners));
            view.addDetail(R.string.details_destiny,
                    view.options.getDestiny(String.valueOf(adv.destiny)));
            view.addDetail(R.string.details_capacity, Long.valueOf(adv.capacity));
            view.addDetail(R.string.details_displacement, Long.valueOf(adv.displacement));
            view.addDetail(R.string.details_place_count, Long.valueOf(adv.seats));
            view.addDetail(R.string.details_volume, Long.valueOf(adv.vanVolume));

            // Only the first modification is shown, and only for moto.
            if (view.category.equals("moto") && adv.modifications.size() > 0) {
                view.addDetail(R.string.details_moto_modification, adv.modifications.get(0));
            }

            CatalogReference options = view.options;
            String cabinTypeId = String.valueOf(adv.cabinType);
            // Each raw catalog lookup is passed to ErrorLogger with its id and the catalog's
            // selectedMask before the row is added.
            String cabinType = (String) options.getCabinTypes().get(cabinTypeId);
            ErrorLogger.logEmptyString("CabinType", cabinTypeId, cabinType, options.selectedMask, "-1");
            view.addDetail(R.string.details_cabine_type, cabinType);
            view.addDetail(R.string.details_num_axis, Long.valueOf(adv.axisCount));
            view.addDetail(R.string.details_moto_hours, Long.valueOf(adv.motoHours));

            view.addDetail(R.string.details_type,
                    view.options.getTypeByRubric(String.valueOf(adv.type),
                            view.category));
            view.addSeparator(view.detailsList);
        } else {
            if (view.category.equals("gears")) {
                String gearsRubric = adv.section;
                String gearsSubrubric = adv.rubricId;
                // The gears rubric row needs both adv.section and adv.rubricId. The brand row and
                // models appear only once a brand has been loaded.
                if (!TextUtils.isEmpty(gearsRubric) && !TextUtils.isEmpty(gearsSubrubric)) {
                    view.addDetail(R.string.details_gears_rubric,
                            view.options.getChildTitle(gearsRubric, gearsSubrubric));
                }
                if (view.brand != null) {
                    view.addDetail(R.string.details_gears_brand, view.brand.label);
                    view.showGearsModels();
                }
                CatalogReference options = view.options;
                String speciesId = String.valueOf(adv.species);
                String species = (String) options.getGearSpecies().get(speciesId);
                ErrorLogger.logEmptyString("GearSpecies", speciesId, species, options.selectedMask, "0");
                view.addDetail(R.string.details_species, species);
                view.addDetail(R.string.details_state,
                        view.options.getStatus(
                                String.valueOf(adv.status), view.category, view.section));
                view.addSeparator(view.detailsList);
            } else {
                // Covers every category that is neither accepted by hasValue nor gears: type,
                // sizes, seasonality, material, color, spikes and profile rows.
                view.addDetail(R.string.details_type,
                        view.options.getTypeByRubric(String.valueOf(adv.type),
                                view.category));
                view.addDetail(R.string.details_diameter, formatFloat(adv.diameter));
                view.addDetail(R.string.details_tire_seasonality,
                        view.options.getSeasonality(String.valueOf(adv.seasonality)));
                view.addDetail(R.string.details_wheel_width, formatFloat(adv.wheelWidth));
                view.addDetail(R.string.details_count, Long.valueOf(adv.count));
                view.addDetail(R.string.details_state,
                        view.options.getStatus(String.valueOf(adv.status),
                                view.category, view.section));
                view.addSeparator(view.detailsList);
                view.addDetail(R.string.details_material,
                        view.options.getMaterial(String.valueOf(adv.material)));
                CatalogReference options = view.options;
                String colorId = String.valueOf(adv.color);
                ColorItem color = (ColorItem) options.getPartsColors().get(colorId);
                ErrorLogger.logEmptyItem("PartsColors", colorId, color, options.selectedMask, "0");
                view.addDetail(R.string.details_color_parts, view.formatColor(color, adv.metallic));
                view.addDetail(R.string.details_sortie, formatFloat(adv.sortie));
                view.addDetail(R.string.details_hole_diameter, formatFloat(adv.holeDiameter));
                view.addDetail(R.string.details_hole_count, Long.valueOf(adv.holeCount));
                String spikesId = String.valueOf(adv.spikes);
                String spikes = (String) options.getSpikes().get(spikesId);
                ErrorLogger.logEmptyString("Spikes", spikesId, spikes, options.selectedMask, "-1");
                view.addDetail(R.string.details_tire_spikes, spikes);
                view.addDetail(R.string.details_profile_width, Long.valueOf(adv.width));
                view.addDetail(R.string.details_profile_height, Long.valueOf(adv.height));
                view.addSeparator(view.detailsList);
            }
        }
        // When hasValue rejects the details, the block is hidden and its text cleared, so text
        // from a previous advertisement is not kept.
        if (AdvertisementDetailsView.hasValue((Object) adv.details)) {
            view.additionalView.setText(adv.details);
            view.additionalContainer.setVisibility(View.VISIBLE);
        } else {
            view.additionalView.setText("");
            view.additionalContainer.setVisibility(View.GONE);
        }
        view.showOptions(adv);
        // The creation and update dates are written only when present.
        if (adv.dateCreate != null) {
            view.setLabeledText(view.dateCreateView, R.string.d_date_create,
                    App.getDealsManager().format(adv.dateCreate));
        }
        if (adv.dateUpdate != null) {
            view.setLabeledText(view.dateUpdateView, R.string.d_date_update,
                    App.getDealsManager().format(adv.dateUpdate));
        }
        view.setLabeledText(view.viewsView, R.string.d_views, String.valueOf(adv.views));
        view.setLabeledText(view.cityView, R.string.details_city, adv.cityName);
        view.setLabeledText(view.faceView, R.string.details_face, adv.name);
        // The phone numbers are shown as one line joined by ", ".
        view.setLabeledText(view.phoneView, R.string.details_phone,
                StringUtils.join(adv.phones, ", "));

        // The scroll is reset so that a swapped advertisement starts at the top.
        this.detailsView.detailsContainer.scrollTo(0, 0);
        AdvertisementDetailsView view1 = this.detailsView;
        view1.detailsContainer.setVisibility(View.VISIBLE);
        view1.emptyView.setVisibility(View.GONE);

        // pendingShow is set to true and the holder is passed to fab.show. onDestroyView resets
        // pendingShow to false.
        this.actionButtonHost.getAccountHolder().pendingShow = true;
        this.fab.show(this.actionButtonHost.getAccountHolder());
    }

    private void showProlongDialog() {
        // Keys of the period map must be numeric strings parsed as Long, and the values are
        // labels. Options follow the map's iteration order, and modes stays parallel, so an entry
        // "30" puts 30L at the same index as its label. A null map gives an empty list, and -1
        // leaves no item preselected.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.my_prolong_dialog_title);

        Map sup = App.getConfigHolder().getPeriodsProlong();
        if (sup == null) sup = new HashMap();
        String[] options = new String[sup.size()];
        final Long[] modes = new Long[sup.size()];

        int index = 0;
        for (Map.Entry entry : (Set<Map.Entry>) sup.entrySet()) {
            options[index] = (String) entry.getValue();
            modes[index] = Long.valueOf((String) entry.getKey());
            index++;
        }

        builder.setSingleChoiceItems(options, -1, new CityChoiceListener(this, modes));
        this.prolongDialog = builder.create();
        this.prolongDialog.show();
    }

    final void requestDetailsById() {
        // Offline, showNoNetwork is the only effect. Online, the empty state is shown and a
        // DetailsTask is sent, unless the ad cache already has a running task for the same id.
        // Before sending, form loads tagged DetailsPresenter are cleared and lastUpdated records
        // the id.
        DetailsPresenter presenter = this.presenter;
        if (App.getNetworkRunner().checkOnline(false)) {
            if (presenter.view != null) presenter.view.showEmptyState();

            SearchController sc = App.getUserManager();
            long adId = presenter.advertisementId;
            boolean hasCache = sc.adCache.lastUpdated == adId && sc.adCache.hasRunningTask();
            if (!hasCache) {
                App.getFormsManager().clear("DetailsPresenter");

                sc = App.getUserManager();
                RubricParams params = presenter.rubricParams;
                long id = presenter.advertisementId;
                sc.adCache.lastUpdated = id;
                sc.adCache.sendRequest(new DetailsTask(sc, params, id));
            }
        } else {
            if (presenter.view != null) presenter.view.showNoNetwork();
        }
    }

    /**
     * Example: brandId 42 in rubric gears gives true with brand key "7" and false with key "42".
     * brandId 0, or any other rubric, gives false.
     */
    private boolean needsBrandLoad() {
        return this.adv != null && this.adv.brandId > 0
                && "gears".equals(this.rubricParams.rubric)
                && (this.brand == null || !this.brand.key
                    .equals(String.valueOf(this.adv.brandId)));
    }

    private void requestDetailsByPath() {
        // Loads brands for adv.section and adv.rubricId, so adv must be set. A load already
        // running under the DetailsPresenter tag is not restarted.
        final DetailsPresenter presenter = this.presenter;
        String rubric = adv.section;
        String subrubric = adv.rubricId;
        if (!App.getNetworkRunner().checkOnline(false)) {
            if (presenter.view != null) presenter.view.showNoNetwork();
        } else {
            if (presenter.view != null) presenter.view.showEmptyState();

            if (!App.getFormsManager().isLoading("DetailsPresenter")) {
                App.getFormsManager().loadBrands(rubric, subrubric, "DetailsPresenter");
            }
        }
    }

    private void hideActionPanel() {
        // Hides the fab and every panel button, marks the panel closed and restores the menu icon
        // on the fab.
        fab.hide(this.actionButtonHost.getAccountHolder());
        for (int i = 0; i < this.actionPanel.buttonCount; ++i) {
            FloatingActionButton button = (FloatingActionButton) this.actionPanel.getChildAt(i);
            button.hide();
        }
        this.fabOpen = false;
        fab.setImageResource(R.drawable.ic_menu_white_24dp);
    }

    private static String formatFloat(float value) {
        // Building the BigDecimal from String.valueOf keeps the short decimal form: 1.6f becomes
        // 1.6, not the long binary expansion. stripTrailingZeros turns 2.0 into 2, and the number
        // is then formatted with App.defaultLocale's separators.
        BigDecimal number = new BigDecimal(String.valueOf(value));
        NumberFormat format = NumberFormat.getNumberInstance(App.defaultLocale);
        return format.format(number.stripTrailingZeros());
    }

}
