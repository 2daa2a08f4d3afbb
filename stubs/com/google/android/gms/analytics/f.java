// Stand-in for Google Analytics' GoogleAnalytics under the app's shrunk name (not served): its trackers send nothing.
package com.google.android.gms.analytics;

import android.content.Context;

public final class f {
    private static final f instance = new f();
    public boolean d;

    public static f a(Context context) {
        return instance;
    }

    public Tracker b() {
        return new Tracker();
    }
}
