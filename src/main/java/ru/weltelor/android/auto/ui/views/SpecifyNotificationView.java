/*
 * Notification bar that inflates a layout with a message and two buttons. Callers set the message
 * text and the click handlers of the specify and cancel buttons. On Lollipop and later, it
 * rebuilds a rectangular outline provider to match its size on each size change.
 */
package ru.weltelor.android.auto.ui.views;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.weltelor.android.auto.r59.R;

public class SpecifyNotificationView extends LinearLayout {

    private TextView messageView;
    private Button specifyButton;
    private Button cancelButton;

    public SpecifyNotificationView(Context context) {
        // Delegates with null attributes, so both constructors inflate and bind the same views.
        this(context, null);
    }

    public SpecifyNotificationView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Content is attached to this layout; the message, specify and cancel ids must exist, or
        // the setters below hit null fields.
        LayoutInflater.from(getContext()).inflate(R.layout.common_specify_notification, this);
        messageView = (TextView) findViewById(R.id.message);
        specifyButton = (Button) findViewById(R.id.specify);
        cancelButton = (Button) findViewById(R.id.cancel);
    }

    /**
     * Установка текста сообщения
     *
     * @param text текст
     */
    public void setText(String text) {
        messageView.setText(text);
    }

    /**
     * Получение текста сообщения
     *
     * @return текст сообщения
     */
    public CharSequence getText() {
        return messageView.getText();
    }

    /**
     * The handler replaces any earlier one on the cancel button.
     */
    public void setCancelClickListener(View.OnClickListener cancelClickListener) {
        cancelButton.setOnClickListener(cancelClickListener);
    }

    /**
     * The handler replaces any earlier one on the specify button.
     */
    public void setSpecifyClickListener(View.OnClickListener specifyClickListener) {
        specifyButton.setOnClickListener(specifyClickListener);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A fresh outline of w by h is needed because the provider keeps the size it was built
            // with.
            setOutlineProvider(new SpecifyNotificationOutline(this, w, h));
        }
    }

}
