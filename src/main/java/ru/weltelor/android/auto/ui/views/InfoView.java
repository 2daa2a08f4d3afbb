/*
 * Compound view showing one message label from common_info; the text can be set as a string or as
 * a string resource id. On API 21 and newer it replaces its outline provider with an
 * InfoViewOutline built from the new size each time the size changes.
 */
package ru.weltelor.android.auto.ui.views;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.weltelor.android.auto.r59.R;

public class InfoView extends LinearLayout {

    private TextView label;

    public InfoView(Context context) {
        this(context, null);
    }

    public InfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.common_info, this);
        label = (TextView) findViewById(R.id.info_label);
    }

    public void setText(String message) {
        label.setText(message);
    }

    public void setText(int messageId) {
        label.setText(messageId);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // InfoViewOutline is built from the new width and height, so it is rebuilt on each size
        // change. Below Lollipop nothing is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setOutlineProvider(new InfoViewOutline(this, w, h));
        }
    }
}
