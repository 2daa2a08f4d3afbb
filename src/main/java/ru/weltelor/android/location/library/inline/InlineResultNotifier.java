/*
 * Adapts InlineQueryListener callbacks into InlineResultEvent notifications on the controller's
 * queryLoader. Success is sent as status 0.
 */
package ru.weltelor.android.location.library.inline;

import ru.weltelor.android.location.library.api.inline.InlineResult;
import ru.weltelor.android.location.library.query.task.InlineQueryListener;

/**
 * Publishes query results on queryLoader. A non-zero status always comes with a null result.
 */
public final class InlineResultNotifier implements InlineQueryListener {
    final InlineController controller;

    InlineResultNotifier(final InlineController controller) {
        this.controller = controller;
    }

    @Override
    public final void onResult(final InlineResult result) {
        notifyResult(result, 0);
    }

    @Override
    public final void onError(final int status) {
        notifyResult(null, status);
    }

    /**
     * Without setChanged, java.util.Observable.notifyObservers would skip every observer. It is
     * called again for each event because delivery clears the flag.
     */
    private void notifyResult(final InlineResult result, final int status) {
        controller.queryLoader.setChanged();
        controller.queryLoader.notifyObservers(new InlineResultEvent(controller, result, status));
    }
}
