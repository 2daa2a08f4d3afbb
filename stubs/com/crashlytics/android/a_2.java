// Stand-in for Crashlytics under the app's shrunk name (not served): records and sends nothing.
package com.crashlytics.android;

public final class a_2 {
    public static void a(Throwable throwable) {
    }
}
