package ru.weltelor.android.auto.ui.activity;

import ru.weltelor.android.auto.ui.views.AccountDataListener;

final class DrawerUserCallback implements AccountDataListener {
    final BaseDrawerActivity activity;

    DrawerUserCallback(BaseDrawerActivity activity) {
        this.activity = activity;
    }
    /**
     * While account data is shown, the menu lists the account items without highlight. Hiding it
     * restores the drawer items and highlight, and each change redraws the list.
     */
    @Override
    public final void onAccountDataShown() {
        activity.drawerAdapter.items = BaseDrawerActivity.createDrawerItemList(activity);
        activity.drawerAdapter.highlightActive = false;
        activity.drawerAdapter.notifyDataSetChanged();
    }
    @Override
    public final void onAccountDataHidden() {
        activity.drawerAdapter.items = activity.createDrawerItems();
        activity.drawerAdapter.highlightActive = true;
        activity.drawerAdapter.notifyDataSetChanged();
    }
}
