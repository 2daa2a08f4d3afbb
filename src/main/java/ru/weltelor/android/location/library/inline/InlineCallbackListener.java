/*
 * Adapts SubordinateQueryListener callbacks for an InlineController into InlineDetailsEvent
 * notifications.
 */
package ru.weltelor.android.location.library.inline;

import ru.weltelor.android.location.library.api.inline.InlineSearchResult;
import ru.weltelor.android.location.library.query.task.SubordinateQueryListener;

/**
 * Publishes subordinate query results on subordinateLoader, not queryLoader. A non-zero
 * status comes with null details.
 */
public final class InlineCallbackListener implements SubordinateQueryListener {
    final InlineController controller;

    InlineCallbackListener(final InlineController controller) {
        this.controller = controller;
    }

    @Override
    public final void onResult(final InlineSearchResult result) {
        // Status 0 marks success.
        notifyResult(result, 0);
    }

    @Override
    public final void onError(final int status) {
        notifyResult(null, status);
    }

    /**
     * notifyObservers in java.util.Observable does nothing unless setChanged was called since the
     * last delivery. Delivery clears the flag, so it is set again for each event.
     */
    private void notifyResult(final InlineSearchResult result, final int status) {
        controller.subordinateLoader.setChanged();
        controller.subordinateLoader.notifyObservers(new InlineDetailsEvent(controller, result, status));
    }
}
