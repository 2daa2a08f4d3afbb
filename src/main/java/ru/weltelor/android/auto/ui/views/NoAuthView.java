/*
 * Frame holding the nd_no_auth_view layout and its auth_button; the caller sets the button's click
 * handler through setAuthButtonClickListener. All four constructors run the same inflation, and
 * the four-argument one is marked for API 21.
 */
package ru.weltelor.android.auto.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import ru.weltelor.android.auto.r59.R;

public class NoAuthView extends FrameLayout implements ProfileMenuCallback {

    private View authButton;

    public NoAuthView(Context context) {
        super(context);
        initView();
    }

    public NoAuthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NoAuthView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NoAuthView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // inflate attaches the layout directly to this frame, so findViewById can find the button
        // right after.
        inflate(getContext(), R.layout.nd_no_auth_view, this);
        authButton = findViewById(R.id.auth_button);
    }

    /**
     * ProfileMenuCallback requires collapseMenu; this view does nothing there.
     */
    @Override
    public final void collapseMenu() {
    }

    public void setAuthButtonClickListener(OnClickListener clickListener) {
        authButton.setOnClickListener(clickListener);
    }
}
