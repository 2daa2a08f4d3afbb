/*
 * Relays text outcomes from MccPresenter's queue: success text becomes a notice and error text
 * becomes an error.
 */
package ru.weltelor.android.auto.ui.presenters;

import ru.weltelor.android.utils.library.DownloadCallback;

final class MccTextListener implements DownloadCallback {

    final MccPresenter presenter;

    private MccTextListener(MccPresenter presenter) {
        this.presenter = presenter;
    }

    MccTextListener(MccPresenter presenter, byte unused) {
        this(presenter);
    }

    @Override
    public final void onSuccess(String text) {
        if (presenter.view != null) {
            presenter.view.showNotice(text);
        }
    }

    /**
     * The queue is reset on error whether or not a view is attached, as in
     * MccResultListener.onError.
     */
    @Override
    public final void onError(String text) {
        presenter.library.reset();

        if (presenter.view != null) {
            presenter.view.showError(text);
        }
    }
}
