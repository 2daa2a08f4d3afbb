/*
 * Base for strategies that act on a phone number; PhoneNumberDialog sets the context in its
 * constructor, before any dial call can reach a subclass.
 */
package ru.weltelor.android.auto.sync;

import android.content.Context;

public abstract class PhoneCallHandler {
    protected Context context;

    public final void setContext(Context context) {
        this.context = context;
    }

    public abstract void dial(String number);
}
