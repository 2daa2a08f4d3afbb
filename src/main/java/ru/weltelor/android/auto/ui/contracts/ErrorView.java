/*
 * Contract for reporting failures as a numeric code with a message, optionally into an EmptyView,
 * or as a Throwable.
 */
package ru.weltelor.android.auto.ui.contracts;

import ru.weltelor.android.utils.library.view.EmptyView;

public interface ErrorView {
    void showEmptyError(long err, EmptyView emptyView, String message);

    void showError(long err, String message);

    void showThrowable(Throwable err, String message);
}
