/*
 * Drives the captcha dialog's widgets from CaptchaController callbacks. createDialog registers
 * this presenter as the dialog's show listener. onShow then takes over the positive button and
 * starts a load only when no image is shown yet. onLoadStarted clears the field and swaps the
 * image for the progress bar. The loaded, offline and error callbacks each end in showImage, which
 * brings the image back with either the bitmap or an error drawable.
 */
package ru.weltelor.android.auto.ui.fragments.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import ru.weltelor.android.auto.app.captcha.CaptchaConfig;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.utils.library.ImageUtils;

final class CaptchaPresenter extends BaseCaptchaPresenter {

    /**
     * Same instance as the inherited fragment field.
     */
    final CaptchaDialogFragment fragment2;
    final View view;
    final ImageView imageView;
    final EditText editText;
    final ProgressBar progressBar;

    CaptchaPresenter(CaptchaDialogFragment fragment,
                     CaptchaConfig captchaConfig,
                     View view,
                     ImageView imageView,
                     EditText editText,
                     ProgressBar progressBar) {
        super(fragment, captchaConfig);
        fragment2 = fragment;
        this.view = view;
        this.imageView = imageView;
        this.editText = editText;
        this.progressBar = progressBar;
    }

    @Override
    public final Dialog createDialog() {
        // The builder gives the positive button no listener, because a builder listener would
        // close the dialog on every click. onShow attaches this presenter directly, so an empty
        // entry can keep the dialog open.
        AlertDialog dialog = new AlertDialog.Builder(fragment2.getActivity())
                .setPositiveButton(R.string.add_adv, null)
                .setView(view)
                .setTitle(R.string.captcha_dialog_title)
                .create();
        dialog.setOnShowListener(this);
        return dialog;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        super.onShow(dialog);
        Button okButton = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
        okButton.setOnClickListener(this);
        // Skips the load when the image already holds a captcha or the error drawable.
        if (imageView.getDrawable() == null) {
            loadCaptcha();
        }
    }

    @Override
    public final void onOffline() {
        Toast.makeText(fragment2.getActivity(), R.string.error_connection, Toast.LENGTH_LONG).show();
        showImage(null);
    }

    @Override
    public final void onLoadStarted() {
        editText.setText("");
        imageView.setImageDrawable(null);
        imageView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onCaptchaError(long adViewId) {
        // An id of -2 picks the service-unavailable message; any other id gets the generic
        // load-failed message.
        Toast.makeText(fragment2.getActivity(), adViewId == -2L ? R.string.error_service_unavailable : R.string.fcc_load_failed, Toast.LENGTH_LONG).show();
        showImage(null);
    }

    @Override
    public final void onCaptchaLoaded(Bitmap bitmap) {
        showImage(bitmap);
    }

    @Override
    public final void onClick(View v) {
        // The image and the positive button share this listener. A tap on the image reloads, and
        // any other view is treated as a submit.
        if (v.equals(imageView)) {
            loadCaptcha();
        } else {
            String captchaText = editText.getText().toString();
            boolean dismiss = true;
            // Empty text shows a toast and leaves the dialog open. Otherwise the code is sent with
            // RESULT_OK before the dialog is dismissed.
            if (TextUtils.isEmpty(captchaText)) {
                dismiss = false;
                Toast.makeText(fragment2.getActivity(), R.string.error_captcha_empty, Toast.LENGTH_LONG).show();
            }

            if (dismiss) {
                fragment2.sendResult(Activity.RESULT_OK, captchaText);
                fragment2.dismiss();
            }
        }
    }

    private void showImage(Bitmap bitmap) {
        imageView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageDrawable(ImageUtils.getErrorDrawable(imageView.getContext()));
        }
    }
}
