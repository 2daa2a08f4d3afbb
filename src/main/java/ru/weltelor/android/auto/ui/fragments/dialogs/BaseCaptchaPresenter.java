/*
 * Base for captcha presenters. It passes the captcha config up to CaptchaController and keeps the
 * owning dialog fragment, and subclasses build the dialog and handle view clicks.
 */
package ru.weltelor.android.auto.ui.fragments.dialogs;

import android.app.Dialog;
import android.view.View;

import ru.weltelor.android.auto.app.captcha.CaptchaConfig;
import ru.weltelor.android.auto.sync.CaptchaController;

abstract class BaseCaptchaPresenter extends CaptchaController implements View.OnClickListener {

    final CaptchaDialogFragment fragment;

    @Override
    public abstract Dialog createDialog();

    public BaseCaptchaPresenter(CaptchaDialogFragment fragment,
                                CaptchaConfig captchaConfig) {
        super(captchaConfig);
        this.fragment = fragment;
    }
}
