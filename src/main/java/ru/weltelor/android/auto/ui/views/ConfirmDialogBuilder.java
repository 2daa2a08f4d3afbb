package ru.weltelor.android.auto.ui.views;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import ru.weltelor.android.auto.r59.R;

/**
 * Title, message and both buttons are set by ordinary builder calls, so callers can still replace
 * any of them after construction.
 */
public final class ConfirmDialogBuilder extends AlertDialog.Builder {

    /**
     * Создает AlertDialog.Builder, предопределив в нем:
     * <ul>
     * <li>Заголовок conf_dialog_title</li>
     * <li>Сообщение conf_dialog_message_default</li>
     * <li>Надпись AlertDialog.BUTTON_POSITIVE - conf_dialog_yes</li>
     * <li>Надпись AlertDialog.BUTTON_NEGATIVE - conf_dialog_cancel</li>
     * </ul>
     *
     * @param context               контекст
     * @param positiveClickListener действие для позитивной кнопки
     * @param negativeClickListener действие для негативной кнопки
     */
    public ConfirmDialogBuilder(Context context, DialogInterface.OnClickListener positiveClickListener,
                                DialogInterface.OnClickListener negativeClickListener) {
        super(context);

        setTitle(R.string.conf_dialog_title);
        setMessage(R.string.conf_dialog_message_default);
        // Back presses and outside taps cannot dismiss the dialog; one of the buttons must be
        // used.
        setCancelable(false);
        setPositiveButton(R.string.conf_dialog_yes, positiveClickListener);
        setNegativeButton(R.string.conf_dialog_cancel, negativeClickListener);
    }
}
