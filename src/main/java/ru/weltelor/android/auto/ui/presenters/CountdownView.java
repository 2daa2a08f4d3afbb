/*
 * Countdown view: showTime receives the remaining value, and dismiss closes it.
 */
package ru.weltelor.android.auto.ui.presenters;

public interface CountdownView extends View2 {
    void showTime(long left);
    void dismiss();
}
