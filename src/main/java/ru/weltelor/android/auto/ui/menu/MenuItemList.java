/*
 * Builds the fixed navigation menu as MenuItem2 entries in display order: separators (type 0)
 * between groups of items (type 1). Each item opens a fragment class with optional arguments or,
 * for settings, an activity. Two pairs of entries share one fragment class and differ only in the
 * number passed to createArguments. With isTwoPaneLayout the applications, services and about
 * entries take width and height from dimension resources; otherwise they stay 0 by 0, so their
 * hasSize is false. Types 0 and 1 match the two view types SlidingMenuAdapter handles.
 */
package ru.weltelor.android.auto.ui.menu;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import java.util.ArrayList;

import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.activity.Preferences;
import ru.weltelor.android.auto.ui.activity.PreferencesHoneycomb;
import ru.weltelor.android.auto.ui.fragments.AboutFragment;
import ru.weltelor.android.auto.ui.fragments.AddAdvFragment;
import ru.weltelor.android.auto.ui.fragments.CommonQueriesFragment;
import ru.weltelor.android.auto.ui.fragments.FavRubricsFragment;
import ru.weltelor.android.auto.ui.fragments.FeedbackFragment;
import ru.weltelor.android.auto.ui.fragments.MainPreferencesFragment;
import ru.weltelor.android.auto.ui.fragments.MoreAppsFragment;
import ru.weltelor.android.auto.ui.fragments.MyRubricsFragment;
import ru.weltelor.android.auto.ui.fragments.RubricsFragment;
import ru.weltelor.android.auto.ui.fragments.SearchFormFragment;

/**
 * Items of the navigation menu. In a two-pane layout some items get a fixed dialog size.
 */
public final class MenuItemList extends ArrayList {

    /**
     * Sixteen entries are added, four of them separators; changing their order shifts every later
     * position.
     */
    public MenuItemList(Context context, boolean isTwoPaneLayout) {
        super();
        this.context = context;
        this.isTwoPaneLayout = isTwoPaneLayout;

        // The list starts with a separator, so the first selectable item sits at position 1.
        MenuItem2 separator = new MenuItem2();
        separator.type = 0;
        add(separator);

        MenuItem2 rubricMenu = new MenuItem2();
        rubricMenu.title = context.getString(R.string.menu_rubric);
        rubricMenu.fragmentClass = RubricsFragment.class;
        rubricMenu.type = 1;
        add(rubricMenu);

        MenuItem2 searchMenu = new MenuItem2();
        searchMenu.title = context.getString(R.string.menu_search);
        searchMenu.fragmentClass = SearchFormFragment.class;
        searchMenu.type = 1;
        searchMenu.arguments = SearchFormFragment.createArgs(1);
        add(searchMenu);

        MenuItem2 favoriteSearchMenu = new MenuItem2();
        favoriteSearchMenu.title = context.getString(R.string.menu_saved_queries);
        favoriteSearchMenu.fragmentClass = CommonQueriesFragment.class;
        favoriteSearchMenu.type = 1;
        // Saved and last queries both open CommonQueriesFragment; only the 0 or 1 passed to
        // createArguments tells them apart.
        favoriteSearchMenu.arguments = CommonQueriesFragment.createArguments(0);
        add(favoriteSearchMenu);

        MenuItem2 popularMenu = new MenuItem2();
        popularMenu.title = context.getString(R.string.menu_last_queries);
        popularMenu.fragmentClass = CommonQueriesFragment.class;
        popularMenu.type = 1;
        popularMenu.arguments = CommonQueriesFragment.createArguments(1);
        add(popularMenu);

        MenuItem2 separator2 = new MenuItem2();
        separator2.type = 0;
        add(separator2);

        MenuItem2 addAdvMenu = new MenuItem2();
        addAdvMenu.title = context.getString(R.string.menu_add_advertisement);
        addAdvMenu.fragmentClass = AddAdvFragment.class;
        addAdvMenu.type = 1;
        add(addAdvMenu);

        MenuItem2 myAdv = new MenuItem2();
        myAdv.title = context.getString(R.string.menu_my_advertisement);
        myAdv.fragmentClass = MyRubricsFragment.class;
        myAdv.type = 1;
        add(myAdv);

        MenuItem2 favoriteAdv = new MenuItem2();
        favoriteAdv.title = context.getString(R.string.menu_favorites);
        favoriteAdv.fragmentClass = FavRubricsFragment.class;
        favoriteAdv.type = 1;
        add(favoriteAdv);

        MenuItem2 separator3 = new MenuItem2();
        separator3.type = 0;
        add(separator3);

        MenuItem2 applications = new MenuItem2();
        applications.title = context.getString(R.string.menu_applications);
        applications.fragmentClass = MoreAppsFragment.class;
        applications.type = 1;
        applications.arguments = MoreAppsFragment.createArguments(0);
        // setSize returns the item itself, so it can be added in one expression; in a single-pane
        // layout both sizes are 0 and hasSize is false.
        add(applications.setSize(isTwoPaneLayout ? DimensionHelper.getDimensionPixelSize(context, R.dimen
                .dialog_more_width) : 0,
                isTwoPaneLayout ? DimensionHelper.getDimensionPixelSize(context, R.dimen
                        .dialog_more_height) : 0));

        MenuItem2 services = new MenuItem2();
        services.title = context.getString(R.string.menu_services);
        services.fragmentClass = MoreAppsFragment.class;
        services.type = 1;
        services.arguments = MoreAppsFragment.createArguments(1);
        // Same size rule as applications; the services entry differs only in passing 1 to
        // MoreAppsFragment.createArguments.
        add(services.setSize(isTwoPaneLayout ? DimensionHelper.getDimensionPixelSize(context, R.dimen
                .dialog_more_width) : 0,
                isTwoPaneLayout ? DimensionHelper.getDimensionPixelSize(context, R.dimen
                        .dialog_more_height) : 0));

        MenuItem2 separator4 = new MenuItem2();
        separator4.type = 0;
        add(separator4);

        MenuItem2 feedback = new MenuItem2();
        feedback.title = context.getString(R.string.menu_feedback);
        feedback.fragmentClass = FeedbackFragment.class;
        feedback.type = 1;
        add(feedback);

        MenuItem2 prefs = new MenuItem2();
        prefs.title = context.getString(R.string.title_prefs);
        // Settings open an activity rather than a fragment, so fragmentClass stays null here.
        prefs.activityClass = (Build.VERSION.SDK_INT < 11 ? Preferences.class :
                PreferencesHoneycomb.class);
        Bundle bundle;
        // Below API 11 arguments stay null. From API 11 the extras make PreferenceActivity show
        // MainPreferencesFragment directly without the header list, matching that fragment's API
        // 11 target.
        if (Build.VERSION.SDK_INT < 11) {
            bundle = null;
        } else {
            bundle = new Bundle();
            bundle.putString(PreferenceActivity.EXTRA_SHOW_FRAGMENT, MainPreferencesFragment.class.getName());
            bundle.putBoolean(PreferenceActivity.EXTRA_NO_HEADERS, true);
        }

        prefs.arguments = bundle;
        prefs.type = 1;
        add(prefs);

        MenuItem2 about = new MenuItem2();
        about.title = context.getString(R.string.menu_about);
        about.fragmentClass = AboutFragment.class;
        about.type = 1;
        // The about dialog uses its own width and height dimensions, again only in a two-pane
        // layout.
        add(about.setSize(
                isTwoPaneLayout ? DimensionHelper.getDimensionPixelSize(context, R.dimen
                        .dialog_about_width) : 0,
                isTwoPaneLayout ? DimensionHelper.getDimensionPixelSize(context, R.dimen
                        .dialog_about_height) : 0));
    }

    /**
     * Kept from the constructor; nothing in this class reads context or isTwoPaneLayout
     * afterwards.
     */
    final Context context;

    final boolean isTwoPaneLayout;

}
