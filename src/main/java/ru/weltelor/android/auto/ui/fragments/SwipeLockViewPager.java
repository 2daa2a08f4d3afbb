/*
 * ViewPager that ignores touches and swipes while swipeEnabled is false. AddAdvFragment turns it
 * off, so pages change only from code.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

final class SwipeLockViewPager extends ViewPager {
    final AddAdvFragment host;
    boolean swipeEnabled = true;

    public SwipeLockViewPager(AddAdvFragment host, Context context) {
        super(context);
        this.host = host;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // When disabled, touches are not consumed and the pager does not move.
        return swipeEnabled && super.onTouchEvent(event);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        return swipeEnabled && super.onInterceptTouchEvent(event);
    }
}
