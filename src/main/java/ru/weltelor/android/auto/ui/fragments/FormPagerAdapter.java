/*
 * Supplies the five form steps as FormFragment pages and records live page fragments in pages so
 * the host can reach them. Destroying a page also releases that page in the controller.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

final class FormPagerAdapter extends FragmentPagerAdapter {
    final AddAdvFragment host;
    BaseAuthFragment[] pages = new BaseAuthFragment[5];

    public FormPagerAdapter(AddAdvFragment host, FragmentManager fm) {
        super(fm);
        this.host = host;
    }

    @Override
    public final int getCount() {
        return pages.length;
    }

    @Override
    public final Fragment getItem(int position) {
        // Only the last page (index 4) has no forward action.
        boolean forward = position != getCount() - 1;
        boolean skipButton = host.skipFirstStep && position == 0;
        return Fragment.instantiate(host.getActivity(),
                FormFragment.class.getName(),
                FormFragment.createArgs(position, forward, skipButton));
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        BaseAuthFragment fragment = (BaseAuthFragment) super.instantiateItem(container, position);
        // Records the fragment, whether it was newly made or already attached, so reset can reach
        // it.
        pages[position] = fragment;
        return fragment;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // The controller releases the page before its slot is cleared.
        host.controller.releasePage(position);
        pages[position] = null;
    }
}
