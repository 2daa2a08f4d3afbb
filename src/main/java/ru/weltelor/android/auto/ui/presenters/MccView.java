/*
 * Output calls made by MccPresenter and its three listeners: per-uid progress and results,
 * notices, errors, the feedback form and the progress state.
 */
package ru.weltelor.android.auto.ui.presenters;

import ru.weltelor.android.utils.library.mcc.api.file.FileInfo;

public interface MccView extends View2 {
    void showTitle(String uid);

    void showCount(String uid, int progress);

    void showResult(String uid, FileInfo response);

    void showNotice(String uid);

    void showError(String errorMessage);

    void showFeedbackForm();

    void hideProgress();

    void showProgress();

    void showNetworkError();

    void clearResults();
}
