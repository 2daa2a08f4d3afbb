// Stand-in for Answers' CustomEvent under the app's shrunk name (not served).
package com.crashlytics.android.a;

public final class t extends AnswersEvent {
    public final String c;

    public t(String eventName) {
        c = eventName;
    }
}
