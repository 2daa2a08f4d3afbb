package ru.weltelor.android.auto.ui.views;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Обработчик нажатия на вторую ссылку формы авторизации
 */
final class AuthSecondLinkListener implements View.OnClickListener {

    final AuthView view;

    /**
     * Конструктор, принимающий AuthView, для дальнейших действий
     *
     * @param view вью с формой авторизации
     */
    AuthSecondLinkListener(AuthView view) {
        this.view = view;
    }

    /**
     * Opens the AuthView's forgotUrl with ACTION_VIEW. The URL is read at click time, so later
     * changes to it are used.
     */
    @Override
    public final void onClick(View v) {
        final Uri uri = Uri.parse(view.forgotUrl);
        final Intent linkIntent = new Intent(Intent.ACTION_VIEW, uri);
        view.getContext().startActivity(linkIntent);
    }

}
