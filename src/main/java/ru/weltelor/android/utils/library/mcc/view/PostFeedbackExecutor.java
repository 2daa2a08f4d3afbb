package ru.weltelor.android.utils.library.mcc.view;

import ru.weltelor.android.utils.library.mcc.api.requests.FeedbackRequest;

/**
 * Sends the feedback the form has collected.
 */
public interface PostFeedbackExecutor
{
    void postFeedback(FeedbackRequest request);
}
