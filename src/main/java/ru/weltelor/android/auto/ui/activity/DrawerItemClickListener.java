/*
 * Handles taps in the drawer list by turning the tapped row into a menu item and picking one
 * action for it: the item's sizeCheck action, showing its fragment, or starting its activity.
 */
package ru.weltelor.android.auto.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import ru.weltelor.android.auto.ui.menu.MenuItem2;

final class DrawerItemClickListener implements AdapterView.OnItemClickListener {

    final BaseDrawerActivity activity;

    private DrawerItemClickListener(BaseDrawerActivity baseDrawerActivity) {
        activity = baseDrawerActivity;
    }

    DrawerItemClickListener(BaseDrawerActivity baseDrawerActivity, byte marker) {
        this(baseDrawerActivity);
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int previousPosition, long l) {
        // Row positions count header views, so they are shifted to adapter indices. With one
        // header, row 3 becomes item 2, and a tap on the header gives -1 and is ignored.
        int position = previousPosition - ((ListView)adapterView).getHeaderViewsCount();
        if (position >= 0) {
            MenuItem2 item = activity.drawerAdapter.getItemAt(position);
            // Type 0 items do nothing. For the rest, the first non-null of sizeCheck,
            // fragmentClass and activityClass wins, and the result of hasSize is discarded.
            if (!(item.type == 0)) {
                if (item.sizeCheck != null) {
                    item.sizeCheck.hasSize();
                } else if (item.fragmentClass != null) {
                    activity.selectNavItem(item, position);
                } else if (item.activityClass != null) {
                    BaseDrawerActivity.startItemActivity(activity, item);
                }
            }
        }
    }
}
