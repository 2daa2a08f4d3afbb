/*
 * Forwards per-item transfer events from MccPresenter's queue to the view, keyed by uid; each
 * event is skipped when no view is attached.
 */
package ru.weltelor.android.auto.ui.presenters;

import ru.weltelor.android.utils.library.ProgressListener;
import ru.weltelor.android.utils.library.mcc.api.file.FileInfo;

final class MccResultListener implements ProgressListener {

    final MccPresenter presenter;

    private MccResultListener(MccPresenter presenter) {
        this.presenter = presenter;
    }

    MccResultListener(MccPresenter presenter, byte unused) {
        this(presenter);
    }

    @Override
    public final void onLoaded(String uid, FileInfo response) {
        if (presenter.view != null) {
            presenter.view.showResult(uid, response);
        }
    }

    /**
     * The queue is reset before the view check, so the reset happens even with no view attached;
     * the view then receives the failed uid through showTitle.
     */
    @Override
    public final void onError(String uid) {
        presenter.library.reset();

        if (presenter.view != null) {
            presenter.view.showTitle(uid);
        }
    }

    /**
     * The progress value is passed to showCount unchanged.
     */
    @Override
    public final void onProgress(String uid, int progress) {
        if (presenter.view != null) {
            presenter.view.showCount(uid, progress);
        }
    }
}
