// Stand-in for Answers under the app's shrunk name (not served): its manager accepts events and sends nothing.
package com.crashlytics.android.a;

public final class a_2 {
    private static final a_2 instance = new a_2();
    public final ag a = new ag();

    public static a_2 c() {
        return instance;
    }
}
