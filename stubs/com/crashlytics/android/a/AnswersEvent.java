// Stand-in for Answers' AnswersEvent (not served; the app never names it): holds the custom attributes.
package com.crashlytics.android.a;

public abstract class AnswersEvent {
    public final AnswersAttributes b = new AnswersAttributes();

    public void a(String key, String value) {
        b.a(key, value);
    }
}
