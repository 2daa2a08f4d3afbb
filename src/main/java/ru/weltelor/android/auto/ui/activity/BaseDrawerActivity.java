/*
 * Adds a navigation drawer with a profile header to the common activity base. onCreate sizes the
 * drawer frame, fills the adapter from a cached MenuItemList, inflates the header and wires the
 * toggle. It then locks the drawer closed unless in two-pane mode and calls refreshContent to put
 * the signed-in or signed-out header in place. onLoadComplete unlocks the drawer. The filter
 * callbacks reuse the adapter and toggle, and dialogs started through startDialogForResult return
 * with request code 11 to BaseCommonActivity's result handling.
 */
package ru.weltelor.android.auto.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.contracts.FilterListener;
import ru.weltelor.android.auto.ui.contracts.FilterView;
import ru.weltelor.android.auto.ui.fragments.AuthFragment;
import ru.weltelor.android.auto.ui.menu.MenuItem2;
import ru.weltelor.android.auto.ui.menu.MenuItemList;
import ru.weltelor.android.auto.ui.menu.SlidingMenuAdapter;
import ru.weltelor.android.auto.ui.views.NoAuthView;
import ru.weltelor.android.auto.ui.views.ProfileMenuCallback;
import ru.weltelor.android.auto.ui.views.ProfileView;
import ru.weltelor.android.utils.library.authorization.model.AuthManager;

public abstract class BaseDrawerActivity extends BaseCommonActivity implements FilterView {

    protected ActionBarDrawerToggle drawerToggle;
    protected DrawerLayout drawerLayout;
    protected ViewGroup drawerFrame;
    protected ViewGroup headerView;
    protected ProfileMenuCallback navHeaderView;
    /**
     * Built once by createDrawerItems and reused after that.
     */
    protected List drawerItems;
    protected SlidingMenuAdapter drawerAdapter;
    /**
     * Package-private and set only through setFilterListener.
     */
    FilterListener drawerListener;

    /**
     * Items without an activity class do nothing. CLEAR_TOP reuses an existing instance of the
     * target and removes the activities above it.
     */
    static void startItemActivity(BaseDrawerActivity activity, MenuItem2 item) {
        Class activityClass = item.activityClass;
        Bundle extras = item.arguments;
        if (activityClass != null) {
            Intent intent = new Intent(activity, activityClass);
            if (extras != null) {
                intent.putExtras(extras);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
    }

    static ArrayList createDrawerItemList(BaseDrawerActivity activity) {
        return new DrawerMenuList(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerFrame = (ViewGroup) findViewById(R.id.drawer_frame);

        int actionBarHeight = getActionBarSize();
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        int actionBar5Height = actionBarHeight * 5;
        // The drawer is the screen width minus one action bar height, capped at five action bar
        // heights. Example: a 56 px bar on a 360 px screen gives min(304, 280) = 280 px.
        int width = Math.min(widthPixels - actionBarHeight, actionBar5Height);
        drawerFrame.getLayoutParams().width = width;

        ListView drawerListView = (ListView) findViewById(R.id.left_drawer);
        int drawerShadowId = R.drawable.nd_shadow;
        drawerLayout.setDrawerShadow(drawerShadowId, GravityCompat.START);

        drawerAdapter = new SlidingMenuAdapter(this);
        drawerAdapter.items = createDrawerItems();

        ViewGroup header = (ViewGroup) LayoutInflater.from(drawerListView.getContext()).inflate(R.layout.nav_header, drawerListView, false);
        // From Lollipop, the header's top padding grows by the system status_bar_height dimension
        // when that resource exists, so the header content sits below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int paddingStart = header.getPaddingLeft();
            int paddingTop = header.getPaddingTop();
            int paddingEnd = header.getPaddingRight();
            int paddingBottom = header.getPaddingBottom();

            final int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                paddingTop += getResources().getDimensionPixelSize(resourceId);
            }

            header.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);
        }

        headerView = header;
        View logoFrame = headerView.findViewById(R.id.logo_frame);
        // The logo frame matches the toolbar height.
        logoFrame.getLayoutParams().height = getActionBarSize();
        // The header is added before setAdapter, which older ListView versions require.
        drawerListView.addHeaderView(headerView);
        drawerListView.setFocusable(false);
        drawerListView.setAdapter(drawerAdapter);
        drawerListView.setOnItemClickListener(new DrawerItemClickListener(this, (byte) 0));

        setupDrawerToggle();
        // The drawer stays locked closed until two-pane mode or onLoadComplete.
        boolean ready = isTwoPaneMode();
        setDrawerEnabled(ready);

        // Fills the header with the profile or login view for the current auth state.
        refreshContent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the toggle that setupDrawerToggle registered.
        drawerLayout.removeDrawerListener(drawerToggle);
    }

    @Override
    public void onLoadComplete() {
        super.onLoadComplete();
        setDrawerEnabled(true);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and leaves the activity only when the drawer is closed.
        if (drawerLayout.isDrawerOpen(drawerFrame)) {
            drawerLayout.closeDrawer(drawerFrame);
        } else {
            super.onBackPressed();
        }
    }

    protected void setupDrawerToggle() {
        // Needs toolbar, which must already be installed by super.onCreate.
        drawerToggle = new DrawerToggle(this, this, drawerLayout, toolbar);
        drawerToggle.setToolbarNavigationClickListener(new BackClickListener(this));
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
    }

    @Override
    protected final void refreshContent() {
        // Removes the previous header view so repeated refreshes do not stack headers.
        if (navHeaderView != null) {
            headerView.removeView((View) navHeaderView);
        }
        if (App.isAuthorized()) {
            ProfileView menuView = (ProfileView) inflateHeader(headerView, R.layout.nav_header_auth);

            AuthManager authManager = App.getAuthManager();
            // Without an avatar, the view's default bitmap is shown instead.
            if (AuthManager.hasAvatar(authManager.getAvatar())) {
                menuView.setAvatar(authManager.getAvatar().url);
            } else {
                menuView.setRoundAvatar(menuView.getDefaultBitmap(), false);
            }
            menuView.setName(authManager.getFullName());
            menuView.setEmail(authManager.storage.readLastEmail());
            menuView.setAccountDataVisibilityChangedListener(new DrawerUserCallback(this));

            navHeaderView = menuView;
        } else {
            final NoAuthView menuView = (NoAuthView) inflateHeader(headerView, R.layout.nav_header_no_auth);
            menuView.setAuthButtonClickListener(new DrawerClickListener(this));
            navHeaderView = menuView;
        }
    }

    protected final List createDrawerItems() {
        if (drawerItems == null) {
            // Uses the same large_screen resource that BaseDialogActivity reads.
            boolean twoPaneMode = getResources().getBoolean(R.bool.large_screen);
            drawerItems = new MenuItemList(this, twoPaneMode);
        }

        return drawerItems;
    }

    private static View inflateHeader(ViewGroup parent, @LayoutRes int layoutId) {
        View header = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        parent.addView(header);
        return header;
    }

    /**
     * Wraps the class in DialogActivity and starts it with code 11; on success BaseCommonActivity
     * passes the result to handleIntentAction.
     */
    protected final void startDialogForResult(Class cls, Bundle args, int width, int height) {
        boolean dualPane = shouldStartDialogForResult();
        Intent car = DialogActivity.createIntent(this, cls, args, dualPane, width, height);
        startActivityForResult(car, 11);
    }

    protected boolean shouldStartDialogForResult() {
        return false;
    }

    protected final int getDimensionSize(int dimenId) {
        return getResources().getDimensionPixelSize(dimenId);
    }

    @Override
    public void setFilterCount(int count) {
        // The count goes into the adapter's activeIndex field, and the list redraws.
        drawerAdapter.activeIndex = count;
        drawerAdapter.notifyDataSetChanged();
    }

    @Override
    public void setFilterEnabled(boolean enabled) {
        drawerToggle.setDrawerIndicatorEnabled(enabled);
    }

    private void setDrawerEnabled(boolean enabled) {
        int lockMode = enabled
                ? DrawerLayout.LOCK_MODE_UNLOCKED
                : DrawerLayout.LOCK_MODE_LOCKED_CLOSED;
        // The lock mode is changed only when it differs from the current one.
        if (drawerLayout.getDrawerLockMode(drawerFrame) != lockMode) {
            drawerLayout.setDrawerLockMode(lockMode, drawerFrame);
        }
    }

    @Override
    public void resetFilter() {
        drawerLayout.closeDrawer(drawerFrame);
    }

    @Override
    public final void setFilterListener(FilterListener listener) {
        drawerListener = listener;
    }

    @Override
    public final void hideLoading() {
        startDialogForResult(AuthFragment.class, null, getDimensionSize(R.dimen.dialog_auth_width),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    protected abstract void selectNavItem(MenuItem2 item, int position);
}
