/*
 * Opens the app's store page: the package name is inserted into the app_market_url string, and the
 * result is viewed with ACTION_VIEW.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import ru.weltelor.android.auto.r59.R;

public final class MarketClickListener implements View.OnClickListener {
    final UnsupportedFragment fragment;

    public MarketClickListener(UnsupportedFragment unsupportedFragment) {
        this.fragment = unsupportedFragment;
    }

    @Override
    public final void onClick(View view) {
        final String appPackageName = fragment.getActivity().getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(fragment.getString(R.string.app_market_url, appPackageName)));
        try {
            fragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(fragment.getActivity(), R.string.start_market_for_another_app_error, Toast.LENGTH_LONG).show();
        }
    }
}
