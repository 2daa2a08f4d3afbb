/*
 * Shares a text about the app from AboutFragment through the system share chooser.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.content.Intent;
import android.view.View;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.r59.R;

public final class ShareClickListener implements View.OnClickListener {
    final AboutFragment fragment;

    public ShareClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        share();
    }

    public final void share() {
        Intent shareIntent = new Intent();
        shareIntent.setAction("android.intent.action.SEND");
        shareIntent.setType("text/plain");
        // The text is about_share_text filled with the app name, the share_city string and the
        // market web address from the fragment's config.
        shareIntent.putExtra("android.intent.extra.TEXT", fragment.getString(R.string.about_share_text, App.getAppName(), fragment.getString(R.string.share_city), fragment.config.getMarketWebUrl()));
        // A chooser is shown every time instead of a default app.
        fragment.startActivity(Intent.createChooser(shareIntent, fragment.getString(R.string.share_via)));
    }
}
