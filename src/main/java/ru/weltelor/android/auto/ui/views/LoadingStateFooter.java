/*
 * List footer that switches between a loading spinner and an error panel with a message and an
 * optional retry button. Every constructor inflates loading_state_footer and caches its views.
 * showLoading and showError choose which part is visible, and showOffline calls showError with the
 * offline and repeat strings.
 */
package ru.weltelor.android.auto.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import ru.weltelor.android.auto.r59.R;

public class LoadingStateFooter extends LinearLayout {

    private ProgressBar progressBar;

    private LinearLayout errorContainer;
    private TextView messageView;
    private Button retryButton;

    public LoadingStateFooter(Context context) {
        super(context);
        initViews();
    }

    public LoadingStateFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    @SuppressLint("NewApi")
    public LoadingStateFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * The layout must provide progress, error_container, message and repeat, since the show
     * methods use them without null checks.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.loading_state_footer, this);

        progressBar = (ProgressBar) findViewById(R.id.progress);
        errorContainer = (LinearLayout) findViewById(R.id.error_container);
        messageView = (TextView) findViewById(R.id.message);
        retryButton = (Button) findViewById(R.id.repeat);
    }

    /**
     * The retry label is the repeat string, which is passed as the action.
     */
    public final void showOffline(OnClickListener clickListener) {
        showError(
                getResources().getString(R.string.offline),
                getResources().getString(R.string.repeat),
                clickListener
        );
    }

    public final void showError(String message, String action, OnClickListener clickListener) {
        progressBar.setVisibility(GONE);
        errorContainer.setVisibility(VISIBLE);

        messageView.setText(message);
        // An empty or null action hides the button, but its text and listener are still set.
        retryButton.setVisibility(TextUtils.isEmpty(action) ? GONE : VISIBLE);
        retryButton.setText(action);
        retryButton.setOnClickListener(clickListener);
    }

    /**
     * Only visibility changes; the last message and button stay in the hidden container.
     */
    public final void showLoading() {
        progressBar.setVisibility(VISIBLE);
        errorContainer.setVisibility(GONE);
    }
}
