/*
 * Container that acts as the click listener for its phone entries. A click reads the number from
 * the PhoneViewHolder stored in the clicked view's tag, opens the dialer with a tel: URI, and then
 * notifies an optional CallDialedListener.
 */
package ru.weltelor.android.auto.ui.views;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Список телефонов
 */
public class PhonesView extends LinearLayout implements View.OnClickListener {

    private CallDialedListener callListener;

    public PhonesView(Context context) {
        super(context);
    }

    public PhonesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public PhonesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCallListener(CallDialedListener callListener) {
        this.callListener = callListener;
    }

    @Override
    public void onClick(View v) {
        // Every clicked view must carry a PhoneViewHolder as its tag; any other tag fails the
        // cast.
        final PhoneViewHolder holder = (PhoneViewHolder) v.getTag();
        String phone = holder.phoneView.getText().toString();

        // ACTION_DIAL only opens the dialer with the number filled in and places no call. For
        // example, the text 123 gives tel:123.
        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Запускаем, только если может быть обработан
        try {
            // If no activity handles the intent, startActivity throws before the callback, so the
            // listener is not told.
            getContext().startActivity(callIntent);
            if (callListener != null) {
                callListener.onCallDialed();
            }
        } catch (ActivityNotFoundException e) {
            // ignore
        }
    }

}
