/*
 * Validates the AuthView login form on submit. When both the email and password fields are
 * non-empty, it hands their text to the view's login listener; otherwise it shows the field error
 * message through the view.
 */
package ru.weltelor.android.auto.ui.views;

import android.text.TextUtils;
import android.view.View;

import ru.weltelor.android.auto.r59.R;

final class AuthSubmitListener implements View.OnClickListener {

    final AuthView view;

    /**
     * Конструктор, принимающий AuthView, для дальнейших действий
     *
     * @param view вью с формой авторизации
     */
    AuthSubmitListener(AuthView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        // Проверяем, пустое ли поле
        final boolean fieldsValid = !(TextUtils.isEmpty(view.emailField.getText()) ||
                TextUtils.isEmpty(view.passwordField.getText()));
        // A field that is null or has length zero fails the check.
        if (fieldsValid) {
            // With no login listener set, a valid submit does nothing at all.
            if (view.loginListener != null) {
                view.loginListener.onCredentialsEntered(view.emailField.getText().toString(), view.passwordField.getText().toString());
            }
        } else {
            // On an invalid form, the listener is never called.
            view.showMessage(view.getContext().getString(R.string.auth_error_fields));
        }
    }

}
