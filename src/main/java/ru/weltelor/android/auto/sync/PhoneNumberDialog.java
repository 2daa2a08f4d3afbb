/*
 * Lets the user pick one of several phone numbers and passes the choice to a PhoneCallHandler. The
 * handler gets the context at construction, showChoices builds and shows a list dialog whose taps
 * go through PhoneNumberClickListener back to callNumber, and dismissChoices closes it.
 */
package ru.weltelor.android.auto.sync;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;

import ru.weltelor.android.auto.r59.R;

public final class PhoneNumberDialog {
    private Context context;
    private PhoneCallHandler handler;
    private AlertDialog.Builder builder;

    private AlertDialog dialog;

    public PhoneNumberDialog(Context context, PhoneCallHandler handler) {
        this.context = context;
        this.handler = handler;
        this.handler.setContext(context);
    }

    public void showChoices(ArrayList items) {
        // The dialog is built only on the first call; later calls show that same dialog and ignore
        // the items passed then.
        if (builder == null) {
            builder = new AlertDialog.Builder(context);

            builder.setTitle(context.getString(R.string.choose_the_number));

            // Each element of items is cast to CharSequence, so a list holding other types throws
            // ClassCastException here.
            CharSequence[] options = new CharSequence[items.size()];
            for (int i = 0; i < items.size(); i++) {
                options[i] = (CharSequence) items.get(i);
            }

            builder.setItems(options, new PhoneNumberClickListener(this, options));
            dialog = builder.create();
        }
        dialog.show();
    }

    public void dismissChoices() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void callNumber(String number) {
        // A null handler turns the tap into a no-op; otherwise dial receives the row text
        // unchanged.
        if (handler != null) {
            handler.dial(number);
        }
    }
}
