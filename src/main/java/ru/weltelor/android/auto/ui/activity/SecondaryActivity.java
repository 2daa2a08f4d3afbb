/*
 * Generic host screen. createIntent packs a fragment class and its argument bundle into the
 * intent, and createContentFragment reads them back, so one activity can show many pages.
 * Fragments call back through the implemented interfaces. Each callback starts another
 * SecondaryActivity around a new fragment, opens a sized dialog for result, updates the current
 * fragment in place, or returns to MainActivity. A PresenterFragment worker supplies the
 * presenters handed out by createPresenter.
 */
package ru.weltelor.android.auto.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import ru.weltelor.android.auto.api.auto.param.DescParams;
import ru.weltelor.android.auto.api.auto.param.Params;
import ru.weltelor.android.auto.api.auto.param.RubricParams;
import ru.weltelor.android.auto.model.objects.AdvShort;
import ru.weltelor.android.auto.model.objects.Advertisement;
import ru.weltelor.android.auto.model.objects.Brand;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.sync.FabVisibilityListener;
import ru.weltelor.android.auto.ui.contracts.AdvertisementListView;
import ru.weltelor.android.auto.ui.contracts.FabPanelHolder;
import ru.weltelor.android.auto.ui.contracts.MarkerView;
import ru.weltelor.android.auto.ui.contracts.TabLayoutHolder;
import ru.weltelor.android.auto.ui.menu.MenuItem2;
import ru.weltelor.android.auto.ui.presenters.Presenter;
import ru.weltelor.android.auto.ui.presenters.PresenterFactory;
import ru.weltelor.android.auto.ui.fragments.AdvertisementFragment;
import ru.weltelor.android.auto.ui.fragments.BaseAuthFragment;
import ru.weltelor.android.auto.ui.fragments.CommonSearchResultFragment;
import ru.weltelor.android.auto.ui.fragments.FavRubricsCallbacks;
import ru.weltelor.android.auto.ui.fragments.ListContract;
import ru.weltelor.android.auto.ui.fragments.ModelsViewContract;
import ru.weltelor.android.auto.ui.fragments.PresenterFragment;
import ru.weltelor.android.auto.ui.fragments.PresenterProvider;
import ru.weltelor.android.auto.ui.fragments.RubricAdvertisementFragment;
import ru.weltelor.android.auto.ui.fragments.RubricCallback;
import ru.weltelor.android.auto.ui.fragments.SearchFormFragment;
import ru.weltelor.android.auto.ui.fragments.SearchResultCallbacks;
import ru.weltelor.android.auto.ui.views.FloatingActionPanel;
import ru.weltelor.android.utils.library.events.EventBus;
import ru.weltelor.android.utils.library.events.QueryBuilder;

public class SecondaryActivity extends BaseDrawerActivity implements TabLayoutHolder, FabPanelHolder, AdvertisementListView, RubricCallback, PresenterProvider, SearchResultCallbacks, FavRubricsCallbacks, ModelsViewContract, ListContract {

    /**
     * These keys are shared by createIntent and createContentFragment, so the writer and the
     * reader must stay in step.
     */
    private static final String EXTRA_FRAGMENT_CLASS = "SecondaryActivity.fragment_class";
    private static final String EXTRA_FRAGMENT_ARGS = "SecondaryActivity.fragment_args";

    public static Intent createIntent(Context context, Class fragmentClass,
                                      Bundle arguments) {
        // The class is stored as a Serializable extra, which is why createContentFragment reads it
        // back with getSerializableExtra and a cast.
        final Intent intent = new Intent(context, SecondaryActivity.class);
        intent.putExtra(EXTRA_FRAGMENT_CLASS, fragmentClass);
        intent.putExtra(EXTRA_FRAGMENT_ARGS, arguments);
        return intent;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_secondary;
    }

    @Override
    protected final Fragment createContentFragment() {
        final Class clazz = (Class) getIntent().getSerializableExtra(EXTRA_FRAGMENT_CLASS);
        final Bundle args = getIntent().getBundleExtra(EXTRA_FRAGMENT_ARGS);
        return instantiateFragment(clazz, args);
    }

    @Override
    protected final Fragment createWorkerFragment() {
        // This worker fragment is what createPresenter asks for presenters.
        return PresenterFragment.newInstance();
    }

    @Override
    protected final void setupDrawerToggle() {
        super.setupDrawerToggle();
        // Runs after the base setup so the toggle exists. With the indicator disabled, the toggle
        // no longer shows the drawer icon.
        drawerToggle.setDrawerIndicatorEnabled(false);
    }

    @Override
    protected final void selectNavItem(MenuItem2 menuItem, int position) {
        // Items that have a size open their fragment as a dialog of the item's width and height.
        // All other items send the user back to MainActivity at the tapped position.
        if (menuItem.hasSize()) {
            startDialogForResult(menuItem.fragmentClass, menuItem.arguments, menuItem.width, menuItem.height);
        } else {
            openMainActivity(position);
        }
    }

    @Override
    public void onBackPressed() {
        // In two-pane mode with the drawer closed, a BaseAuthFragment in the content gets the
        // first chance. The base handling runs only when no such fragment exists or it returns
        // false.
        if (isTwoPaneMode() && !drawerLayout.isDrawerOpen(drawerFrame)) {
            BaseAuthFragment fragment = (BaseAuthFragment) getContentFragmentOfType(BaseAuthFragment.class);
            if (fragment == null || !fragment.handleBackPressed()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void showAdvShort(AdvShort ads, RubricParams rubric) {
        // Plain form of showAdvShortFlagged with fromSimilarPage set to false.
        showAdvShortFlagged(ads, rubric, false);
    }

    @Override
    public final void showAdvShortFlagged(AdvShort ads, RubricParams rubric, boolean fromSimilarPage) {
        Class fragmentClazz = AdvertisementFragment.class;
        // Each advertisement opens in a new SecondaryActivity instead of replacing this screen's
        // fragment.
        Intent extra = createIntent(SecondaryActivity.this, fragmentClazz,
                AdvertisementFragment.createArgs(ads.advId, rubric, fromSimilarPage));
        startActivity(extra);
    }

    @Override
    public final void showAdvertisementBrand(Advertisement ads, Brand brand, RubricParams rubric) {
        Class fragmentClazz = AdvertisementFragment.class;
        Intent extra = createIntent(SecondaryActivity.this, fragmentClazz,
                AdvertisementFragment.createArgsForAdv(ads, brand, rubric));
        startActivity(extra);
    }

    @Override
    public final void showSearchParams(int expectedResultsCount, RubricParams rubric, Params params, DescParams desc) {
        Class fragmentClazz = SearchFormFragment.class;
        // Both search dialogs use the same dimension resources. They differ only in how the
        // SearchFormFragment arguments are built: from rubric and filters here, from a result
        // count and query id below.
        int width = getDimensionSize(R.dimen.dialog_search_width);
        int height = getDimensionSize(R.dimen.dialog_search_height);
        Bundle arguments = SearchFormFragment.createRubricArgs(expectedResultsCount, rubric, params, desc);
        startDialogForResult(fragmentClazz, arguments, width, height);
    }

    @Override
    public final void showSearchResult(int resultCount, long queryId) {
        Class fragmentClazz = SearchFormFragment.class;
        int width = getDimensionSize(R.dimen.dialog_search_width);
        int height = getDimensionSize(R.dimen.dialog_search_height);
        Bundle arguments = SearchFormFragment.createQueryArgs(resultCount, queryId);
        startDialogForResult(fragmentClazz, arguments, width, height);
    }

    @Override
    public final void showAdvertisementSearch(RubricParams rubrics, Params params,
                                              DescParams desc, int sectionsCount) {
        Bundle searchArguments = CommonSearchResultFragment.createArguments(sectionsCount, rubrics, params, desc);
        // If this screen already shows search results, their arguments are replaced in place. A
        // new screen is started only when it does not.
        CommonSearchResultFragment fragment = (CommonSearchResultFragment) getContentFragmentOfType(CommonSearchResultFragment.class);
        if (fragment != null) {
            fragment.updateArguments(searchArguments);
        } else {
            Intent extra = createIntent(SecondaryActivity.this, CommonSearchResultFragment.class, searchArguments);
            startActivity(extra);
        }
    }

    @Override
    public final void showAdvertisementPage(RubricParams rubric, long page, int messageCount) {
        // The page goes in as the long filter "query", with no description. For example, page 42
        // and messageCount 3 become a search with query=42 and sectionsCount 3.
        final Params params = new Params();
        params.addLong("query", page);
        showAdvertisementSearch(rubric, params, null, messageCount);
    }

    @Override
    public final void openAdvertisement(RubricParams rubrics, Advertisement ad) {
        Class fragmentClazz = RubricAdvertisementFragment.class;
        Intent extra = createIntent(SecondaryActivity.this, fragmentClazz,
                RubricAdvertisementFragment.createArgs(rubrics, ad));
        startActivity(extra);
    }

    @Override
    public final void scrollToPosition(int position) {
        Class fragmentClazz = SearchFormFragment.class;
        Intent extra = createIntent(SecondaryActivity.this, fragmentClazz,
                SearchFormFragment.createArgs(position));
        startActivity(extra);
    }

    @Override
    public final void hideDetails() {
        // supportFinishAfterTransition plays a shared-element return transition when one is set
        // up, then finishes this screen.
        supportFinishAfterTransition();
    }

    @Override
    public final void showDetails() {

    }

    @Override
    public final void openRubric(RubricParams rubricParams) {
        // Picking a rubric only closes this screen; rubricParams is not read.
        supportFinishAfterTransition();
    }

    @Override
    public final void onRubricSelected(RubricParams rubric, long user) {
        Class fragmentClazz = CommonSearchResultFragment.class;
        // Lists the chosen user's items as a single-section search filtered by UserID. A
        // UserListPressed query is posted on the event bus after the screen is started.
        final Params params = new Params();
        params.addLong("UserID", user);
        Bundle searchArguments = CommonSearchResultFragment.createArguments(1, rubric, params, null);
        Intent extra = createIntent(SecondaryActivity.this, fragmentClazz, searchArguments);
        startActivity(extra);
        EventBus.getInstance().notifyQuery(new QueryBuilder("UserListPressed"));
    }

    @Override
    public final TabLayout getTabLayout() {
        // Looked up on every call, not cached. findViewById gives null if the current layout has
        // no view with this id.
        return (TabLayout) findViewById(R.id.tabs);
    }

    @Override
    protected final boolean shouldStartDialogForResult() {
        // Dialogs for result are used only while the content fragment implements MarkerView.
        return getContentFragment() instanceof MarkerView;
    }

    @Override
    protected final void handleIntentAction(Intent intent) {
        // A null intent or action becomes an empty action, which matches no case.
        String action = intent == null || intent.getAction() == null ? "" : intent.getAction();
        switch (action) {
            case "open_feedback":
                // Position 13 is passed unchanged to MainActivity.createIntent.
                openMainActivity(13);
                break;
            case "perform_search":
                // Reaching this case means the intent is not null. A missing rubric, filter or
                // desc extra reaches showAdvertisementSearch as null, and a missing type defaults
                // to 1.
                showAdvertisementSearch((RubricParams) intent.getParcelableExtra("rubric"),
                        (Params) intent.getParcelableExtra("filter"),
                        (DescParams) intent.getParcelableExtra("desc"),
                        intent.getIntExtra("type", 1));
                break;
        }
    }

    private void openMainActivity(int position) {
        final Intent intent = MainActivity.createIntent(SecondaryActivity.this, position);
        // With CLEAR_TOP, if MainActivity is already in the task it comes forward and the
        // activities above it, this one included, are closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public final Presenter createPresenter(String presenterKey, PresenterFactory factory) {
        final PresenterFragment fragment = (PresenterFragment) getWorkerFragment();
        // Gives null when no worker fragment is found, so callers must cope with a null presenter.
        return fragment != null ? fragment.open(presenterKey, factory) : null;
    }

    /**
     * Created on the first getAccountHolder call and returned on every later call, so all callers
     * share one instance per activity.
     */
    private FabVisibilityListener pageState;

    @Override
    public final FloatingActionButton getFab() {
        // Looked up on every call; null when the inflated layout has no such view.
        return (FloatingActionButton) findViewById(R.id.action_button);
    }

    @Override
    public final FloatingActionPanel getFabPanel() {
        return (FloatingActionPanel) findViewById(R.id.action_panel);
    }

    @Override
    public final FabVisibilityListener getAccountHolder() {
        if (pageState == null) {
            pageState = new FabVisibilityListener();
        }
        return pageState;
    }
}
