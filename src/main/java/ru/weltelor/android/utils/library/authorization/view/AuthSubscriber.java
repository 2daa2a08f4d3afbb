/*
 * Connects a single-result Rx operation to an AuthView. Success calls onLogined. Any failure is
 * turned into exactly one error string, which is passed to showError.
 */
package ru.weltelor.android.utils.library.authorization.view;

import ru.weltelor.android.utils.library.R;
import ru.weltelor.android.utils.library.api.response.ServiceUnavailableException;
import ru.weltelor.android.utils.library.authorization.api.AuthApiException;

import rx.SingleSubscriber;

final class AuthSubscriber extends SingleSubscriber {
    final AuthView view;

    AuthSubscriber(AuthView view) {
        this.view = view;
    }

    @Override
    public final void onSuccess(Object o) {
        view.onLogined();
    }

    @Override
    public final void onError(Throwable e) {
        // An AuthApiException is resolved through its statusCode, which is 0 when the exception
        // came from the code-and-text constructor. ServiceUnavailableException and every other
        // throwable map to fixed string resources.
        String error;
        if (e instanceof AuthApiException) {
            AuthApiException apiError = (AuthApiException) e;
            error = view.getAuthErrorWithCode(apiError.statusCode);
        } else if (e instanceof ServiceUnavailableException) {
            error = view.getResources().getString(R.string.auth_error_service_unavailable);
        } else {
            error = view.getResources().getString(R.string.auth_error_unknown);
        }
        view.showError(error);
    }
}
