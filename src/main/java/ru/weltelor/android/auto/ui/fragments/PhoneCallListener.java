/*
 * Reports a dialed support call from the feedback screen as a "Feedback" query, with Action set to
 * Phone, on the shared event bus.
 */
package ru.weltelor.android.auto.ui.fragments;

import ru.weltelor.android.auto.ui.views.CallDialedListener;
import ru.weltelor.android.utils.library.events.EventBus;
import ru.weltelor.android.utils.library.events.QueryBuilder;

final class PhoneCallListener implements CallDialedListener {
    final FeedbackFragment fragment;

    PhoneCallListener(FeedbackFragment feedbackFragment) {
        this.fragment = feedbackFragment;
    }

    @Override
    public final void onCallDialed() {
        EventBus.getInstance().notifyQuery(new QueryBuilder("Feedback").addParam("Action", "Phone"));
    }
}
