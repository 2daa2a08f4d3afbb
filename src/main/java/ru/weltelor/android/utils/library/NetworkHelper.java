/*
 * Checks whether the active network is connected. On request, it shows an offline toast no more
 * than once per toastIntervalMs.
 */
package ru.weltelor.android.utils.library;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public final class NetworkHelper {
    private Context context;
    private long lastToastTime;
    private int toastIntervalMs;

    public NetworkHelper(Context context, int toastIntervalMs) {
        this.context = context;
        this.toastIntervalMs = toastIntervalMs;
        lastToastTime = 0;
    }

    public final boolean isOnline() {
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, and that counts as offline.
        return (networkInfo != null && networkInfo.isConnected()) ? true : false;
    }

    public final boolean checkOnline(boolean notify) {
        boolean online = isOnline();
        // Reached only when offline and notify is true. Because lastToastTime starts at 0, the
        // first such call shows the toast. With a 5000 ms interval, a call 3000 ms later stays
        // silent and one 5000 ms later shows it again.
        if (!(online || !notify)) {
            long millis = CalendarUtils.now().getTimeInMillis();
            if (millis - lastToastTime >= ((long) toastIntervalMs)) {
                lastToastTime = millis;
                Toast.makeText(context, StringRes.offline, Toast.LENGTH_LONG).show();
            }
        }
        return online;
    }
}
