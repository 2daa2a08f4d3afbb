/*
 * A LinearLayout with one message line, hidden at first. showError fills and shows it, onLogined
 * hides it, and getAuthErrorWithCode turns a status code into text through AuthErrors and the
 * view's resources. Saving and restoring keep the message only while it is visible, so a line
 * hidden by onLogined is not shown again after recreation.
 */
package ru.weltelor.android.utils.library.authorization.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.weltelor.android.utils.library.authorization.util.AuthErrors;

/**
 * Login view of the library: AuthSubscriber reports the login outcome to it. An error is shown
 * in its message line; a completed login hides that line.
 */
public class AuthView extends LinearLayout {
    final TextView messageView;

    public AuthView(Context context) {
        this(context, null);
    }

    public AuthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The message line is created in code and added as a child here, so it exists even without
        // a layout file.
        messageView = new TextView(context);
        messageView.setVisibility(GONE);
        addView(messageView);
    }

    public String getAuthErrorWithCode(long statusCode) {
        // getString throws Resources.NotFoundException if the id from AuthErrors names no string
        // resource.
        return getResources().getString(AuthErrors.getMessageRes(statusCode));
    }

    public void onLogined() {
        messageView.setVisibility(GONE);
    }

    public void showError(String error) {
        messageView.setText(error);
        messageView.setVisibility(VISIBLE);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        // Visibility decides what is saved: stale text left after onLogined is dropped, and null
        // stands for no error to restore.
        state.message = messageView.getVisibility() == VISIBLE ? messageView.getText().toString() : null;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast expects the SavedState made by onSaveInstanceState above; any other Parcelable
        // would fail here.
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        if (saved.message != null) {
            showError(saved.message);
        }
    }

    /**
     * Keeps a shown error across recreation.
     */
    public static class SavedState extends BaseSavedState {
        /**
         * Android finds this CREATOR field by name when it rebuilds the state from a Parcel.
         */
        public static final Parcelable.Creator CREATOR = new SavedStateCreator();
        String message;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel source) {
            super(source);
            // Reads in the order writeToParcel writes: the superclass data first, then the
            // message.
            message = source.readString();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(message);
        }
    }
}
