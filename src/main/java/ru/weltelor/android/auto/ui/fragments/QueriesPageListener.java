/*
 * Keeps CommonQueriesFragment in step with the selected tab: closes the action mode, records the
 * page, updates the subtitle and tracking, and sets the filter count to 3 for saved or 4 for
 * recent.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.support.v4.view.ViewPager;

final class QueriesPageListener extends ViewPager.SimpleOnPageChangeListener {

  private final CommonQueriesFragment owner;

  QueriesPageListener(CommonQueriesFragment owner) {
    super();
    this.owner = owner;
  }

  @Override
  public final void onPageSelected(int position) {
    owner.showToolbar();
    owner.currentPage = position;
    owner.setSubtitle(owner.getTabTitle(position));
    owner.trackTab(position);
    owner.filterNotifier.setFilterCount(
        position == CommonQueriesFragment.PAGE_SAVED
            ? 3
            : 4
    );
  }
}
