/*
 * Supplies two pages, saved queries at index 0 and recent queries at index 1, each built with form
 * arguments for the owner's current search type. instantiateItem records each page it returns,
 * including pages the state adapter restores without calling getItem, so the owner can push new
 * arguments to them or reset them all through refreshPages.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import ru.weltelor.android.auto.r59.R;

public final class QueriesPagerAdapter extends FragmentStatePagerAdapter {

  private final CommonQueriesFragment owner;
  BaseAuthFragment[] pages = new BaseAuthFragment[2];

  public QueriesPagerAdapter(CommonQueriesFragment owner, FragmentManager fm) {
    super(fm);
    this.owner = owner;
  }

  @Override
  public final int getCount() {
    return pages.length;
  }

  @Override
  public final CharSequence getPageTitle(int position) {
    return position == CommonQueriesFragment.PAGE_SAVED
        ? owner.getString(R.string.query_tab_saved)
        : owner.getString(R.string.query_tab_last);
  }

  @Override
  public final Fragment getItem(int position) {
    Fragment frag = position == CommonQueriesFragment.PAGE_SAVED
        ? new SavedQueriesFragment()
        : new LastQueriesFragment();
    frag.setArguments(SearchFormFragment.createArgs(owner.searchType));
    return frag;
  }

  @Override
  public final Object instantiateItem(ViewGroup container, int position) {
    Object page = super.instantiateItem(container, position);
    // Only indices 0 and 1 holding a BaseAuthFragment are cached.
    if (position >= 0 && position < getCount() && page instanceof BaseAuthFragment) {
      pages[position] = (BaseAuthFragment) page;
    }
    return page;
  }

  public final void refreshPages() {
    for (int i = 0; i < getCount(); i++) {
      BaseAuthFragment page = pages[i];
      if (page != null) {
        page.reset();
      }
    }
  }
}
