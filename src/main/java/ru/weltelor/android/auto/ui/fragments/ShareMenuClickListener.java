/*
 * Menu click handler that sends the current photo's URL through the system share chooser.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.content.Intent;
import android.view.MenuItem;

/**
 * Shares the URL of the photo shown in the pager as plain text.
 */
final class ShareMenuClickListener implements MenuItem.OnMenuItemClickListener {
    final PhotoPagerFragment fragment;

    ShareMenuClickListener(PhotoPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, PhotoPagerFragment.getCurrentPhotoUrl(fragment));
        // The chooser is titled with the menu item's title, and returning true marks the click as
        // handled.
        fragment.startActivity(Intent.createChooser(shareIntent, item.getTitle()));
        return true;
    }
}
