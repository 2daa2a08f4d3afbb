/*
 * Shows a captcha dialog and returns the typed code to the target fragment. onCreateDialog
 * inflates the captcha layout and hands its image, text field and progress bar to a
 * CaptchaPresenter, which builds the dialog. Taps on the image go to the presenter, which reloads
 * the captcha. Results travel as an Intent extra, written by sendResult and read by
 * getCaptchaCode.
 */
package ru.weltelor.android.auto.ui.fragments.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.r59.R;

public final class CaptchaDialogFragment extends DialogFragment {

    private BaseCaptchaPresenter presenter;

    /**
     * Reads the code that sendResult stored; after a cancel it is the empty string.
     */
    public static String getCaptchaCode(Intent data) {
        return data.getStringExtra("captchaCode");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.field_captcha, null, false);

        final ImageView imageView = (ImageView) view.findViewById(R.id.captcha_code);
        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.captcha_progress);

        EditText captchaText = (EditText) view.findViewById(R.id.captcha_text);
        captchaText.setText("");

        presenter = new CaptchaPresenter(this, App.getCaptchaManager(), view, imageView, captchaText, progressBar);
        // The presenter also handles the positive button, and its onClick tells the two apart by
        // view.
        imageView.setOnClickListener(presenter);

        return presenter.createDialog();
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        sendResult(Activity.RESULT_CANCELED, "");
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // The presenter handles dismissal before the fragment's own dismiss handling runs.
        presenter.onDismiss(dialog);
        super.onDismiss(dialog);
    }

    final void sendResult(int resultCode, String captchaCode) {
        Intent intent = new Intent();
        intent.putExtra("captchaCode", captchaCode);
        getTargetFragment().onActivityResult(getTargetRequestCode(), resultCode, intent);
    }

}
