/*
 * Hosts the main drawer screen. The drawer index navItem decides which content fragment sits in
 * the fragment container. Drawer picks, presenter callbacks and intent actions all lead to
 * showFragment, or they open SecondaryActivity for search results and rubric lists. navItem is
 * read from saved state or the launch intent in preCreate and saved again in onSaveInstanceState.
 * A passport presenter from the worker fragment is attached in onStart and detached in onStop. The
 * profile request and the announcement dialog run after loading completes, and also at start and
 * resume when isTwoPaneMode() holds.
 */
package ru.weltelor.android.auto.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;

import java.net.HttpURLConnection;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.api.auto.param.DescParams;
import ru.weltelor.android.auto.api.auto.param.Params;
import ru.weltelor.android.auto.api.auto.param.RubricParams;
import ru.weltelor.android.auto.model.objects.Advertisement;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.contracts.AdvertisementView;
import ru.weltelor.android.auto.ui.contracts.RefreshView;
import ru.weltelor.android.auto.ui.contracts.TabLayoutHolder;
import ru.weltelor.android.auto.ui.contracts.RubricView;
import ru.weltelor.android.auto.ui.contracts.AdvertisementListView;
import ru.weltelor.android.auto.ui.fragments.CommonSearchResultFragment;
import ru.weltelor.android.auto.ui.fragments.ContentFragment;
import ru.weltelor.android.auto.ui.fragments.PresenterProvider;
import ru.weltelor.android.auto.ui.fragments.MyListFragment;
import ru.weltelor.android.auto.ui.fragments.FavoriteAdsFragment;
import ru.weltelor.android.auto.ui.fragments.SearchFormFragment;
import ru.weltelor.android.auto.ui.fragments.PresenterFragment;
import ru.weltelor.android.auto.ui.fragments.dialogs.AppUpdateDialogFragment;
import ru.weltelor.android.auto.ui.menu.MenuItem2;
import ru.weltelor.android.auto.ui.presenters.PassportPresenter;
import ru.weltelor.android.auto.ui.presenters.PassportPresenterFactory;
import ru.weltelor.android.auto.ui.presenters.PassportSubscriber;
import ru.weltelor.android.auto.ui.presenters.PassportProfileAction;
import ru.weltelor.android.auto.ui.presenters.PassportView;
import ru.weltelor.android.auto.ui.presenters.Presenter;
import ru.weltelor.android.auto.ui.presenters.PresenterFactory;
import ru.weltelor.android.utils.library.SingleSubscriberAdapter;
import ru.weltelor.android.utils.library.api.response.ServiceUnavailableException;
import ru.weltelor.android.utils.library.authorization.model.AuthManager;
import ru.weltelor.android.utils.library.authorization.session.ProfileRequest;
import ru.weltelor.android.utils.library.authorization.session.ProfileResponseHandler;
import ru.weltelor.android.utils.library.mcc.app.MccPrefs;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

/**
 * Главное активити.
 */
public class MainActivity extends BaseDrawerActivity implements TabLayoutHolder, AdvertisementView,
        RubricView, AdvertisementListView, RefreshView, PassportView, PresenterProvider {

    // constants ----------------------------------------------------------------------------------

    private static final String EXTRA_FILTER = "MainActivity.nav_item";

    /**
     * Boolean intent extra that createIntent always sets; when it is true, authorizeProfile sends
     * no profile request for this activity instance.
     */
    private static final String SKIP_PROFILE = "MainActivity.skip_profile";

    /**
     * Saved-state key under which onSaveInstanceState stores navItem and preCreate reads it back.
     */
    private static final String STATE_FILTER = "nav_item";

    /**
     * Window in milliseconds for the second back press that exits; a press 5000 ms or more after
     * the previous one only shows the close hint again.
     */
    private static final long EXIT_DELAY = 5000L;

    // fields -------------------------------------------------------------------------------------

    private PassportPresenter profilePresenter;

    /**
     * Time of the back press that showed the close hint; reset to 0 on pause and on every
     * showFragment call, so the next press starts a new confirmation.
     */
    private long lastBackPressTime;

    /**
     * Fragment class whose replace transaction failed because state was already saved; it stays
     * non-null only until onResumeFragments replays it.
     */
    private Class pendingFragmentClass;

    /**
     * Arguments that go with pendingFragmentClass.
     */
    private Bundle pendingFragmentArgs;

    /**
     * Index into createDrawerItems() of the current drawer item; it stays 1 when neither saved
     * state nor the intent supplies one.
     */
    private int navItem = 1;

    /**
     * Set before a drawer or refresh switch so the next resetFilter call reaches the base class;
     * resetFilter clears it afterwards, so each set allows one reset.
     */
    private boolean fragmentSwitchPending = false;

    // public static methods ----------------------------------------------------------------------

    public static Intent createIntent(Context context, int filterId) {
        // Opens the main screen on a given drawer index; because SKIP_PROFILE is set, an instance
        // started this way never sends the profile request.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_FILTER, filterId);
        intent.putExtra(SKIP_PROFILE, true);
        return intent;
    }

    // public methods -----------------------------------------------------------------------------

    @Override
    public final Presenter createPresenter(String tag, PresenterFactory presenterFactory) {
        // Presenters are kept by tag in the worker fragment made by createWorkerFragment; the
        // result is null while that fragment does not exist.
        PresenterFragment fragment = (PresenterFragment) getWorkerFragment();
        return fragment == null
                ? null
                : fragment.open(tag, presenterFactory);
    }

    @Override
    public final void showSuccess() {
        // Success callback: it refreshes the crash-report user, then reloads the content.
        App.updateCrashlyticsUser();
        refreshContent();
    }

    @Override
    public final void showError(Throwable cause) {
        // Every error is logged to Crashlytics; only a ServiceUnavailableException with status 401
        // or 403 also logs the user out, and any other code or exception is only logged.
        Crashlytics.logException(cause);
        if (cause instanceof ServiceUnavailableException) {
            int statusCode = ((ServiceUnavailableException) cause).statusCode;
            if (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED
                    || statusCode == HttpURLConnection.HTTP_FORBIDDEN) {
                App.getAuthManager().logout();
            }
        }
    }

    /**
     * No-op: authorizeProfile calls this through presenter.view before it starts a request, and
     * this screen shows no placeholder for it.
     */
    @Override
    public final void showEmptyState() {

    }

    /**
     * No-op: authorizeProfile calls this through presenter.view when the device is offline.
     */
    @Override
    public final void showNoNetwork() {
        // nothing
    }

    @Override
    public final void setDuration(long advertisementId) {
        // nothing
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected final Fragment createContentFragment() {
        // Builds the first content fragment from the drawer item at navItem, which preCreate or
        // the field default supplies.
        MenuItem2 navigationItem = (MenuItem2) createDrawerItems().get(navItem);

        return instantiateFragment(navigationItem.fragmentClass, navigationItem.arguments);
    }

    @Override
    protected final Fragment createWorkerFragment() {
        // The worker fragment holds the presenters used by createPresenter and showFragment.
        return PresenterFragment.newInstance();
    }

    @Override
    protected final void preCreate(Bundle savedInstanceState) {
        super.preCreate(savedInstanceState);

        // Saved state wins over the intent, so a rotation keeps the drawer item chosen since
        // launch rather than the one the intent asked for.
        if (savedInstanceState != null) {
            navItem = savedInstanceState.getInt(STATE_FILTER);
        } else {
            Intent intent = getIntent();
            navItem = intent.getIntExtra(EXTRA_FILTER, 1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Highlights the drawer entry that matches navItem.
        drawerAdapter.activeIndex = navItem;

        getWindow().setBackgroundDrawableResource(
                R.color.window_background);

        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The presenter is keyed by this class's simple name; the shared factory is created once,
        // on first use, and kept in a static field.
        String tag = MainActivity.class.getSimpleName();
        if (PassportPresenter.factory == null) {
            PassportPresenter.factory = new PassportPresenterFactory();
        }
        profilePresenter = (PassportPresenter) createPresenter(tag, PassportPresenter.factory);
        // The view is attached here and cleared in onStop, so presenter callbacks reach this
        // activity only while it is started.
        profilePresenter.view = this;

        // In two-pane mode the profile is also requested at start; otherwise onLoadComplete does
        // it.
        if (isTwoPaneMode()) {
            authorizeProfile();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        this.profilePresenter.view = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // In two-pane mode the announcement check also runs on every resume.
        if (isTwoPaneMode()) {
            showNewVersionDialog();
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Replays a switch that showFragment deferred after an IllegalStateException, now that
        // transactions are allowed again, then clears it so it runs once.
        if (pendingFragmentClass != null) {
            showFragment(pendingFragmentClass, pendingFragmentArgs);
            pendingFragmentClass = null;
            pendingFragmentArgs = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Drops the pending close hint, so after returning to the screen the user needs a fresh
        // double press.
        lastBackPressTime = 0;
    }

    @Override
    public final void onLoadComplete() {
        // Version bookkeeping. A stored 0 means nothing was stored yet, so the current code is
        // only recorded. A higher current code, such as stored 40 and running 42, stores 42,
        // migrates from 40 and opens the changes screen for 40. An equal or lower code changes
        // nothing.
        final int storedVersion = App.getCommonPrefs().getAppVersion();
        new StringBuilder("App.getInstance().getVersion(): ")
                .append(App.getInstance().getVersionCode());
        if (storedVersion == 0) {
            App.getCommonPrefs().setAppVersion(App.getInstance().getVersionCode());
        } else if (App.getInstance().getVersionCode() > storedVersion) {
            App.getCommonPrefs().setAppVersion(App.getInstance().getVersionCode());
            App.migrate(storedVersion);
            startActivity(ChangesActivity.createIntent(this, storedVersion));
        }

        // The profile request and the announcement check run only after the base class has
        // completed loading.
        super.onLoadComplete();
        authorizeProfile();
        showNewVersionDialog();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores navItem for preCreate to restore.
        outState.putInt(STATE_FILTER, navItem);
    }

    @Override
    public void onBackPressed() {
        // In two-pane mode with the drawer closed, the content fragment may take the press first;
        // in every other case the base class handles it.
        if (isTwoPaneMode() && !drawerLayout.isDrawerOpen(drawerFrame)) {
            ContentFragment fragment = (ContentFragment) getContentFragmentOfType(ContentFragment.class);
            if (fragment == null
                    || !fragment.handleBackPressed()) {
                long currentTime = System.currentTimeMillis();
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
                // Confirmation is needed unless the fast-exit preference is on. Presses at t=0 and
                // t=3000 exit. Presses at t=0 and t=6000 show the toast twice, because 6000 is
                // 5000 or more.
                boolean needExitConfirmation = !sp.getBoolean(getString(R.string.pref_key_fast_exit), false);
                if (needExitConfirmation && currentTime - lastBackPressTime >= EXIT_DELAY) {
                    lastBackPressTime = currentTime;
                    Toast.makeText(this, getString(R.string.close_attempt), Toast.LENGTH_SHORT).show();
                } else {
                    super.onBackPressed();
                }
            }
        } else {
            super.onBackPressed();
        }
    }

    // BaseDrawerActivity methods overriding ------------------------------------------------------

    @Override
    protected final boolean usesDrawer() {
        return true;
    }

    @Override
    protected final void selectNavItem(MenuItem2 menuItem, int menuItemId) {
        // Items with a size open as a dialog for result. Other items replace the content, and
        // fragmentSwitchPending lets the next resetFilter through.
        if (menuItem.hasSize()) {
            startDialogForResult(menuItem.fragmentClass, menuItem.arguments,
                    menuItem.width, menuItem.height);
        } else {
            fragmentSwitchPending = true;
            setFilterCount(menuItemId);
            setTitle(menuItem.title);
            showFragment(menuItem.fragmentClass, menuItem.arguments);
        }
    }

    @Override
    public final TabLayout getTabLayout() {
        return (TabLayout) findViewById(R.id.tabs);
    }

    @Override
    public final void setFilterCount(int filterCount) {
        // navItem takes the value passed here, so every later createDrawerItems().get(navItem)
        // picks the item at this index.
        this.navItem = filterCount;
        super.setFilterCount(filterCount);
    }

    @Override
    public final void setFilterEnabled(boolean enabled) {
        // Turns the drawer toggle's indicator on or off.
        drawerToggle.setDrawerIndicatorEnabled(enabled);
    }

    @Override
    public final void resetFilter() {
        // Calls the base reset only when a switch set the flag; the flag is cleared either way.
        if (fragmentSwitchPending) {
            super.resetFilter();
        }
        fragmentSwitchPending = false;
    }

    @Override
    public final void scrollToPosition(int position) {
        // Opens the search form at the given position in SecondaryActivity, rather than scrolling
        // within this screen.
        Class<?> fragmentClass = SearchFormFragment.class;
        Bundle arguments = SearchFormFragment.createArgs(position);
        Intent intent = SecondaryActivity.createIntent(this, fragmentClass, arguments);
        startActivity(intent);
    }

    @Override
    public final void showAdvertisementSearch(RubricParams rubric,
                                              Params params, DescParams desc, int adPosition) {
        Class<?> fragmentClass = CommonSearchResultFragment.class;
        // Search results open in SecondaryActivity; rubric, params, desc and adPosition are packed
        // into its arguments.
        Bundle arguments = CommonSearchResultFragment.createArguments(adPosition, rubric, params, desc);
        Intent intent = SecondaryActivity.createIntent(this, fragmentClass, arguments);
        startActivity(intent);
    }

    @Override
    public final void showAdvertisementPage(RubricParams rubric, long page, int adPosition) {
        // Turns a page into a search whose "query" parameter is the page number, with no desc.
        Params params = new Params();
        params.addLong("query", page);
        showAdvertisementSearch(rubric, params, null, adPosition);
    }

    @Override
    public final void showDetails() {
        // Switches to drawer item 6 and shows its fragment; hideDetails does the same with 7.
        // Unlike refresh, this leaves fragmentSwitchPending as it is.
        setFilterCount(6);
        MenuItem2 navigationItem = (MenuItem2) createDrawerItems().get(navItem);
        showFragment(navigationItem.fragmentClass, navigationItem.arguments);
    }

    @Override
    public final void openAdvertisement(RubricParams rubric, Advertisement advertisement) {
        // nothing
    }

    @Override
    public final void hideDetails() {
        setFilterCount(7);
        MenuItem2 navigationItem = (MenuItem2) createDrawerItems().get(navItem);
        showFragment(navigationItem.fragmentClass, navigationItem.arguments);
    }

    @Override
    public final void openRubric(RubricParams rubric) {
        Class<?> fragmentClass = CommonSearchResultFragment.class;
        Class<?> dataClass = MyListFragment.class;
        // Wraps MyListFragment arguments for the rubric in CommonSearchResultFragment arguments
        // and opens them in SecondaryActivity; showRubric does the same with FavoriteAdsFragment.
        Bundle arguments =
                CommonSearchResultFragment.wrapArguments(
                        dataClass,
                        MyListFragment.createArgs(rubric));
        Intent intent = SecondaryActivity.createIntent(this, fragmentClass, arguments);
        startActivity(intent);
    }

    @Override
    public final void refresh() {
        // Switches to drawer item 13 and sets fragmentSwitchPending, so the next resetFilter
        // reaches the base class.
        fragmentSwitchPending = true;
        setFilterCount(13);
        MenuItem2 navigationItem = (MenuItem2) createDrawerItems().get(navItem);
        showFragment(navigationItem.fragmentClass, navigationItem.arguments);
    }

    @Override
    public final void showRubric(RubricParams rubricParams) {
        Class<?> dataClass = FavoriteAdsFragment.class;
        Class<?> fragmentClass = CommonSearchResultFragment.class;
        Bundle arguments =
                CommonSearchResultFragment.wrapArguments(
                        dataClass,
                        FavoriteAdsFragment.createArguments(rubricParams));
        Intent intent = SecondaryActivity.createIntent(this, fragmentClass, arguments);
        startActivity(intent);
    }

    // protected methods --------------------------------------------------------------------------

    @Override
    protected final void handleIntentAction(Intent intent) {
        // A null intent or null action becomes the empty string, so the switch never sees null;
        // only "open_feedback" has an effect.
        String action = "";
        if (intent != null && intent.getAction() != null) {
            action = intent.getAction();
        }
        switch (action) {
            case "open_feedback":
                refresh();
                break;
            default:
                break;
        }
    }

    // private methods ----------------------------------------------------------------------------

    private void showFragment(Class fragmentClass, Bundle arguments) {
        // Every switch restarts the exit confirmation.
        lastBackPressTime = 0;
        final FragmentManager fragmentManager = getSupportFragmentManager();
        ContentFragment listFragment = (ContentFragment) getContentFragmentOfType(ContentFragment.class);
        // If the visible content fragment already has the requested class, it gets the new
        // arguments in place instead of being replaced.
        boolean refreshFragment =
                listFragment != null
                        && listFragment.isVisible()
                        && listFragment.getClass().equals(fragmentClass);
        if (refreshFragment) {
            listFragment.updateArguments(arguments);
        } else {
            Fragment fragment = instantiateFragment(fragmentClass, arguments);
            try {
                // commit() throws IllegalStateException after state has been saved; the catch
                // below then keeps the request for onResumeFragments.
                fragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit();
                if (listFragment != null) {
                    // After the replace, the old fragment's presenter is removed from the worker
                    // fragment's map, where it is keyed by the old fragment's simple class name,
                    // and destroyed.
                    PresenterFragment workerFragment = (PresenterFragment) getWorkerFragment();
                    if (workerFragment != null) {
                        String tag = listFragment.getClass().getSimpleName();
                        Presenter presenter = (Presenter) workerFragment.presenter.presenters.remove(tag);
                        if (presenter != null) {
                            presenter.onDestroy();
                        }
                    }
                }
            } catch(IllegalStateException ignored) {
                // state already saved; the fragment is shown again in onResumeFragments()
                pendingFragmentClass = fragmentClass;
                pendingFragmentArgs = arguments;
            }
        }
    }

    private void authorizeProfile() {
        // Needs an authorized user, an attached presenter, and a launch without SKIP_PROFILE.
        // Beyond that, nothing happens once the profile is loaded. Offline, only the view is told
        // there is no network, and a request starts only if none is active.
        if (App.isAuthorized()
                && this.profilePresenter != null
                && !getIntent().getBooleanExtra(SKIP_PROFILE, false)) {
            PassportPresenter presenter = this.profilePresenter;
            if (!presenter.loaded) {
                if (App.getNetworkRunner().isOnline()) {
                    if (presenter.view != null) {
                        presenter.view.showEmptyState();
                    }
                    if (!presenter.isRequestActive()) {
                        AuthManager authManager = App.getAuthManager();
                        String token = App.getAuthManager().storage.getAccount().token;
                        // ProfileRequest runs on the io scheduler, and ProfileResponseHandler runs
                        // there on success; the subscriber is then notified on the main thread.
                        Single request = Single.fromCallable(new ProfileRequest(authManager, token))
                                .doOnSuccess(new ProfileResponseHandler(authManager)).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());
                        SingleSubscriber subscriber = new PassportSubscriber(presenter);
                        // Subscriptions.create runs the PassportProfileAction when the subscriber
                        // is unsubscribed; the resulting subscription is kept on the presenter.
                        subscriber.add(Subscriptions.create(new PassportProfileAction(presenter)));
                        presenter.subscription = request.toObservable().subscribe(new SingleSubscriberAdapter(subscriber));
                    }
                } else if (presenter.view != null) {
                    presenter.view.showNoNetwork();
                }
            }
        }
    }

    private void showNewVersionDialog() {
        // The announcement shows only when the configured time is newer than the last recorded
        // one; for example, config 200 against stored 100 shows it. The stored value falls back to
        // prefs.defaultDialogTime.
        long expectedPrefTime = App.getConfig().getAnnouncementTime();
        MccPrefs prefs = App.getMccPrefs();
        long lastPrefTime =
                prefs.getPrefs().getLong(
                        "new_version_dialog_has_shown",
                        prefs.defaultDialogTime);
        if (expectedPrefTime > lastPrefTime) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment new_version_dialog = fragmentManager.findFragmentByTag("announcement");
            // The "announcement" tag stops a second copy from opening while one is already shown,
            // for example on a resume with the dialog open.
            if (new_version_dialog == null) {
                new AppUpdateDialogFragment().show(fragmentManager, "announcement");
                prefs = App.getMccPrefs();
                // The announcement time is written back after showing, so each new time shows the
                // dialog once; the version is written only when it is not stored yet.
                long timeToWrite = App.getConfig().getAnnouncementTime();
                boolean isVersionStored = prefs.isVersionStored();
                SharedPreferences.Editor editor = prefs.getPrefs().edit();
                if (!isVersionStored) {
                    editor.putInt("v", prefs.version);
                }
                editor.putLong("new_version_dialog_has_shown", timeToWrite);
                editor.apply();
            }
        }
    }
}
