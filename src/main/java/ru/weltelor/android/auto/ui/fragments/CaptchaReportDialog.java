/*
 * Runs the report dialog for an ad. show builds the dialog, and for guests goes through
 * CaptchaController, which loads a captcha image and calls back onLoadStarted, onCaptchaLoaded,
 * onCaptchaError or onOffline. The send button's listener is set in onShow. onClick checks the
 * message and, for guests, the captcha answer, then runs AbuseReportTask on the io scheduler and
 * delivers its result on the main thread. The pending report is kept so dismissDialog can cancel
 * it.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.app.captcha.CaptchaConfig;
import ru.weltelor.android.auto.app.search.AbuseReportTask;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.sync.CaptchaController;
import ru.weltelor.android.utils.library.ImageUtils;
import ru.weltelor.android.utils.library.SingleSubscriberAdapter;

import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The "report this ad" dialog: a message, and for guests a captcha. The report is sent off the main
 * thread; the fragment shows the outcome and closes the dialog on success.
 */
final class CaptchaReportDialog extends CaptchaController implements View.OnClickListener {
    final AdvertisementFragment fragment;
    AlertDialog dialog;
    EditText captchaText;
    private EditText reportText;
    private ImageView imageView;
    private ProgressBar progressBar;
    private Subscription report;

    CaptchaReportDialog(AdvertisementFragment fragment, CaptchaConfig config) {
        super(config);
        this.fragment = fragment;
    }

    /** Guests get a captcha loaded with the dialog; signed-in users send with their token. */
    void show() {
        // Authorization is checked again in createDialog and onClick, so each step follows the
        // login state at that moment.
        if (App.isAuthorized()) {
            createDialog().show();
        } else {
            showDialog();
        }
    }

    void reloadCaptcha() {
        loadCaptcha();
    }

    void dismissDialog() {
        // Cancelling the pending report keeps its callbacks from reaching the fragment after the
        // dialog is gone.
        if (report != null) report.unsubscribe();
        if (dialog != null) dialog.dismiss();
        dialog = null;
    }

    @Override
    public Dialog createDialog() {
        // The view is inflated with no parent because the AlertDialog hosts it.
        View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.dialog_report, null, false);
        reportText = (EditText) view.findViewById(R.id.report_text);
        captchaText = (EditText) view.findViewById(R.id.captcha_text);
        imageView = (ImageView) view.findViewById(R.id.captcha_code);
        progressBar = (ProgressBar) view.findViewById(R.id.captcha_progress);
        // Tapping the captcha image loads a new one.
        imageView.setOnClickListener(this);
        view.findViewById(R.id.captcha_block).setVisibility(App.isAuthorized() ? View.GONE : View.VISIBLE);
        // OK gets its listener in onShow, so a rejected message keeps the dialog open.
        dialog = new AlertDialog.Builder(fragment.getActivity())
                .setTitle(R.string.ab_report)
                .setView(view)
                .setPositiveButton(R.string.report_send, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        // This object acts as the show and dismiss listener, so CaptchaController's onShow and
        // dismiss handling run for this dialog.
        dialog.setOnShowListener(this);
        dialog.setOnDismissListener(this);
        return dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        super.onShow(dialogInterface);
        // AlertDialog buttons exist only once it is shown. Replacing the click listener drops the
        // built-in dismiss, so the dialog closes only when code closes it.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == imageView) {
            loadCaptcha();
            return;
        }
        // Any click that is not on the image comes from the positive button.
        String text = reportText.getText().toString();
        String captcha = captchaText.getText().toString();
        if (TextUtils.isEmpty(text)) {
            fragment.showContent();
        } else if (!App.isAuthorized() && TextUtils.isEmpty(captcha)) {
            fragment.showNetworkError();
        } else {
            // The typed captcha text is passed even for signed-in users, whose captcha field is
            // hidden. The subscription is stored so dismissDialog can unsubscribe it.
            report = Single.fromCallable(new AbuseReportTask(App.getUserManager(), fragment.rubricParams, fragment.adv.advId,
                    text, captcha)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .toObservable().subscribe(new SingleSubscriberAdapter(new SingleSubscriber() {
                @Override
                public void onSuccess(Object result) {
                    fragment.showNoParams();
                    fragment.hideLoading();
                }

                @Override
                public void onError(Throwable error) {
                    fragment.showError(error);
                }
            }));
        }
    }

    @Override
    public void onOffline() {
        fragment.hideRetry();
        showImage(null);
    }

    @Override
    public void onLoadStarted() {
        // Clearing the answer stops an old answer from being sent with a new image; the spinner
        // replaces the image until a callback calls showImage.
        captchaText.setText("");
        imageView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCaptchaError(long errorCode) {
        showImage(null);
    }

    @Override
    public void onCaptchaLoaded(Bitmap captcha) {
        showImage(captcha);
    }

    /**
     * Both outcomes hide the spinner and show the image view; null shows the library's error
     * drawable.
     */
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
