/*
 * Shows a long toast describing the sort order the first time it changes, using the message App's
 * deals manager returns for the sort key and direction.
 */
package ru.weltelor.android.auto.sync;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.app.sort.SortListener;

public final class ToastNotifier implements SortListener {
    /**
     * Cleared after the first onSortChanged call, whether or not a toast was shown, so any later
     * change shows nothing.
     */
    private boolean notifyOnce = true;
    private Context context;

    public ToastNotifier(Context context) {
        this.context = context;
    }

    @Override
    public void onSortChanged(String sortKey, boolean desc) {
        if (notifyOnce) {
            // Only ascending "DateUpdate" gives no toast. Example: "Price" with desc false shows a
            // toast, while "DateUpdate" with desc false shows none and still uses up the single
            // notification.
            if (!"DateUpdate".equals(sortKey) || desc) {
                String message = App.getDealsManager().getMessage(sortKey, desc);
                if (!TextUtils.isEmpty(message)) {
                    // The first character is upper-cased and the rest kept, so "by price" becomes
                    // "By price"; an empty or null message skips this step.
                    message = message.substring(0, 1).toUpperCase() + message.substring(1);
                }

                Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
                toast.show();
            }

            notifyOnce = false;
        }
    }
}
