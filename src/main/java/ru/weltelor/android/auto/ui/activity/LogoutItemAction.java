package ru.weltelor.android.auto.ui.activity;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.ui.menu.HasSize;

final class LogoutItemAction implements HasSize {
    final DrawerMenuList menuList;

    LogoutItemAction(DrawerMenuList drawerMenuList) {
        menuList = drawerMenuList;
    }

    /**
     * Puts the drawer items and highlight back into the menu adapter and redraws it. It then asks
     * the auth manager to log out and always reports true.
     */
    @Override
    public final boolean hasSize() {
        ((BaseDrawerActivity)menuList.activity).drawerAdapter.items = ((BaseDrawerActivity)menuList.activity).createDrawerItems();
        ((BaseDrawerActivity)menuList.activity).drawerAdapter.highlightActive = true;
        ((BaseDrawerActivity)menuList.activity).drawerAdapter.notifyDataSetChanged();
        App.getAuthManager().logout();
        return true;
    }
}
