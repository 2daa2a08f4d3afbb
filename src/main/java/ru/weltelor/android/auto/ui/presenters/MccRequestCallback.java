/*
 * Queue listener that holds a request until MccPresenter's queue drains, then submits it through
 * submitFeedback.
 */
package ru.weltelor.android.auto.ui.presenters;

import ru.weltelor.android.utils.library.QueueListener;
import ru.weltelor.android.utils.library.mcc.api.request.MccRequest;

public final class MccRequestCallback implements QueueListener {

    /**
     * A non-null value means a submission is waiting; both callbacks set it back to null, so a
     * held request is submitted at most once.
     */
    public MccRequest request;
    final MccPresenter presenter;

    private MccRequestCallback(MccPresenter presenter) {
        this.presenter = presenter;
    }

    MccRequestCallback(MccPresenter presenter, byte unused) {
        this(presenter);
    }

    /**
     * A cleared queue drops the waiting request without submitting it.
     */
    @Override
    public final void onQueueCleared() {
        if (presenter.view != null) {
            presenter.view.clearResults();
        }

        request = null;
    }

    @Override
    public final void onQueueDrained() {
        if (request != null) {
            presenter.submitFeedback(request);
            request = null;
        }
    }
}
