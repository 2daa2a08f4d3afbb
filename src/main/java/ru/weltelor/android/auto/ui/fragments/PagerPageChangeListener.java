/*
 * Records the newly selected page index in the photo fragment's position field, then asks the
 * fragment to refresh its title. Scroll and scroll-state events are ignored.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.support.v4.view.ViewPager;

/**
* @brief listener of ViewPager
*/
public final class PagerPageChangeListener implements ViewPager.OnPageChangeListener {
    final PhotoPagerFragment fragment;

    protected PagerPageChangeListener(PhotoPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    @Override
    public final void onPageSelected(int i) {
        fragment.position = i;
        fragment.updateTitle();
    }

    @Override
    public final void onPageScrollStateChanged(int state) { }
}
