// Stand-in for Answers' AnswersEventsHandler under the app's shrunk name (not served): accepts events, sends nothing.
package com.crashlytics.android.a;

public final class e {
    public void a(aj event, boolean sync, boolean flush) {
    }
}
