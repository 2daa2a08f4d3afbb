package ru.weltelor.android.auto.ui.activity;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.ui.menu.HasSize;

final class LogoutItemAction implements HasSize {
    final DrawerMenuList menuList;

    LogoutItemAction(DrawerMenuList drawerMenuList) {
        menuList = drawerMenuList;
    }

    /**
     * Updates the menu adapter with the user name and logged-in flag and redraws it. It then asks
     * the auth manager to log out and always reports true.
     */
    @Override
    public final boolean hasSize() {
        ((BaseDrawerActivity)menuList.activity).menuAdapter.userName = ((BaseDrawerActivity)menuList.activity).getUserName();
        ((BaseDrawerActivity)menuList.activity).menuAdapter.loggedIn = true;
        ((BaseDrawerActivity)menuList.activity).menuAdapter.notifyDataSetChanged();
        App.getAuthManager().logout();
        return true;
    }
}
