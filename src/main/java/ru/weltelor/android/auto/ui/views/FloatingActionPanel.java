/*
 * Vertical column of FloatingActionButtons whose number comes from an XML attribute. Each button
 * routes its click through this panel to the listener at its own index in listeners. init reads
 * the attributes, inflates that many buttons from fap_button, tags each with its index and adds
 * extra bottom margin to the last one. Callers fill listeners after construction; a slot left null
 * ignores its clicks. Built without attributes, the panel has no buttons and listeners stays null.
 */
package ru.weltelor.android.auto.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import ru.weltelor.android.auto.Styleable;
import ru.weltelor.android.auto.r59.R;

public class FloatingActionPanel extends LinearLayout implements View.OnClickListener {

    /**
     * Set from attribute index 0; stays 0 when that attribute is absent.
     */
    public int buttonCount;
    /**
     * Indexed by each button's tag, with the same length as buttonCount.
     */
    public View.OnClickListener[] listeners;

    private int lastButtonMargin;

    public FloatingActionPanel(Context context) {
        super(context);
        init(null);
    }

    public FloatingActionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public FloatingActionPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        setOrientation(VERTICAL);

        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, Styleable.FloatingActionPanel);

            // The margin is read before the buttons are made, because the loop adds it to the last
            // button.
            if (ta.hasValue(1)) {
                lastButtonMargin = ta.getDimensionPixelOffset(1, 0);
            }

            if (ta.hasValue(0)) {
                buttonCount = ta.getInteger(0, 0);
                // All slots start null, so a click does nothing until a listener is assigned.
                listeners = new View.OnClickListener[buttonCount];

                LayoutInflater inflater = LayoutInflater.from(getContext());

                for (int i = 0; i < buttonCount; i++) {
                    // Inflated without attaching, so the layout params can be changed before
                    // addView.
                    FloatingActionButton button = (FloatingActionButton) inflater.inflate(R.layout.fap_button, this, false);
                    button.setOnClickListener(this);
                    // The tag holds the index as an Integer; onClick unboxes it to find the
                    // listener.
                    button.setTag(i);

                    // Only the last button gets the extra margin; with 3 buttons, that is index 2.
                    if (i == buttonCount - 1) {
                        LayoutParams lp = (LayoutParams) button.getLayoutParams();
                        lp.bottomMargin += lastButtonMargin;
                    }

                    FloatingActionPanel.this.addView(button);
                }
            }

            ta.recycle();
        }
    }

    @Override
    public void onClick(View v) {
        // The cast expects the Integer tag set in init.
        int id = (int) v.getTag();

        if (listeners[id] != null) {
            listeners[id].onClick(v);
        }
    }
}
