// Stand-in for Answers' SessionAnalyticsManager under the app's shrunk name (not served): accepts events, sends nothing.
package com.crashlytics.android.a;

public final class ag {
    public final e b = new e();

    public void a(PredefinedEvent event) {
    }
}
