package ru.weltelor.android.auto.ui.activity;

import ru.weltelor.android.auto.ui.views.AccountDataListener;

final class DrawerUserCallback implements AccountDataListener {
    final BaseDrawerActivity activity;

    DrawerUserCallback(BaseDrawerActivity activity) {
        this.activity = activity;
    }
    /**
     * While account data is shown, the menu displays the guest name as logged out. Hiding it
     * restores the user name and logged-in state, and each change redraws the list.
     */
    @Override
    public final void onAccountDataShown() {
        activity.menuAdapter.userName = BaseDrawerActivity.getGuestName(activity);
        activity.menuAdapter.loggedIn = false;
        activity.menuAdapter.notifyDataSetChanged();
    }
    @Override
    public final void onAccountDataHidden() {
        activity.menuAdapter.userName = activity.getUserName();
        activity.menuAdapter.loggedIn = true;
        activity.menuAdapter.notifyDataSetChanged();
    }
}
