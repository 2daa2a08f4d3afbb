/*
 * Click listener that opens the app's market page by formatting the app_market_url string with the
 * package name. When no activity handles that link, it opens the web URL from the app config
 * instead.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.r59.R;

public final class RateAppClickListener implements View.OnClickListener {
    final AboutFragment activity;

    public RateAppClickListener(AboutFragment paramAboutFragmentController) {
        this.activity = paramAboutFragmentController;
    }

    @Override
    public final void onClick(View paramView) {
        openMarket();
    }

    public final void openMarket() {
        String str = App.getInstance().getPackageName();
        try {
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(activity.getString(R.string.app_market_url, str))));
            return;
        } catch (ActivityNotFoundException localActivityNotFoundException) {
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(App.getConfig().getMarketWebUrl())));
        }
    }
}
