/*
 * Builds a spinner, a text view and a button in code, stacked and centred. Every public method
 * except setMessageText goes through show, which sets all three at once, so each call replaces the
 * whole previous state. The constructor ends in showMessage(""), so a new view starts with all
 * three children hidden.
 */
package ru.weltelor.android.utils.library.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Placeholder for an empty list: a spinner with a caption while loading, or a message with an
 * optional action button. An empty caption hides the text.
 */
public class EmptyView extends LinearLayout {
    private final ProgressBar progress;
    private final TextView message;
    private final Button button;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progress = new ProgressBar(context);
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        button = new Button(context);
        addView(progress);
        addView(message);
        addView(button);
        showMessage("");
    }

    /**
     * Only a null action hides the button. An empty string still shows an empty button. The
     * listener is always replaced, so calls without an action clear any earlier listener.
     */
    private void show(boolean loading, String text, String action, OnClickListener listener) {
        progress.setVisibility(loading ? VISIBLE : GONE);
        setMessageText(text);
        button.setVisibility(action == null ? GONE : VISIBLE);
        button.setText(action);
        button.setOnClickListener(listener);
    }

    /** Replaces only the text, keeping the spinner and button as they are. */
    public void setMessageText(String text) {
        message.setText(text);
        // Both null and "" hide the text view instead of leaving an empty gap.
        message.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void showProgress(String text) {
        show(true, text, null, null);
    }

    public void showMessage(String text) {
        show(false, text, null, null);
    }

    public void showMessage(String text, String action, OnClickListener listener) {
        show(false, text, action, listener);
    }

    /**
     * Shows exactly what showMessage with an action shows, with no separate error styling.
     */
    public void showError(String text, String action, OnClickListener listener) {
        show(false, text, action, listener);
    }

    public void setAction(String text, String action, OnClickListener listener) {
        show(false, text, action, listener);
    }

    /**
     * showLoading, setText and the one-letter methods below only forward to showProgress or
     * showMessage, so each of them also resets all three children.
     */
    public void showLoading(String text) {
        showProgress(text);
    }

    public void setText(String text) {
        showMessage(text);
    }

    public void a(String text) {
        showMessage(text);
    }

    public void a(String text, String action, OnClickListener listener) {
        showMessage(text, action, listener);
    }

    public void b(String text) {
        showProgress(text);
    }
}
