// Stand-in for Answers' PredefinedEvent (not served; the app never names it): adds the predefined attributes.
package com.crashlytics.android.a;

public abstract class PredefinedEvent extends AnswersEvent {
    public final AnswersAttributes c = new AnswersAttributes();
}
