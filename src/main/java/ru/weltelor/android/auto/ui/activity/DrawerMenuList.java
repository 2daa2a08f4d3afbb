/*
 * A fixed two-entry drawer menu: a type-0 entry, which the drawer item click listener ignores,
 * then a type-1 logout entry titled from a string resource.
 */
package ru.weltelor.android.auto.ui.activity;

import java.util.ArrayList;

import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.menu.MenuItem2;

final class DrawerMenuList extends ArrayList {
    final BaseDrawerActivity activity;

    DrawerMenuList(BaseDrawerActivity drawerActivity) {
        super();
        activity = drawerActivity;
        MenuItem2 menuItem = new MenuItem2();
        menuItem.type = 0;
        add(menuItem);
        menuItem = new MenuItem2();
        menuItem.title = drawerActivity.getString(R.string.profile_logout);
        menuItem.type = 1;
        // The logout action keeps this list so it can reach the activity through the list's
        // activity field.
        menuItem.sizeCheck = new LogoutItemAction(this);
        add(menuItem);
    }
}
