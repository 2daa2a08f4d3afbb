/*
 * Message screen with three actions: the logo opens the configured site, the support email (when
 * the config has one) is handled by EmailClickListener, and the update view opens the store page
 * through MarketClickListener.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.utils.library.HtmlUtils;
import ru.weltelor.android.utils.library.mcc.api.info.AppInfo;

/**
 * This fragment is used to show user message
 */
public final class UnsupportedFragment extends Fragment {
    AppInfo appInfo;

    public static UnsupportedFragment newInstance() {
        return new UnsupportedFragment();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The config is read in onCreate, before onCreateView and before any click, because both
        // the view setup and OpenUrlClickListener read appInfo.
        appInfo = App.getConfig();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_unsupported, container, false);
        ImageView logo = (ImageView) root.findViewById(R.id.logo);
        logo.setOnClickListener(new OpenUrlClickListener(this));
        TextView email = (TextView) root.findViewById(R.id.email);
        // An empty or null email hides the field; otherwise it is shown underlined through an HTML
        // u tag and made clickable.
        if (TextUtils.isEmpty(appInfo.getEmail())) {
            email.setVisibility(View.GONE);
        } else {
            email.setText(HtmlUtils.toSpanned("<u>" + appInfo.getEmail() + "</u>"));
            email.setOnClickListener(new EmailClickListener(this));
        }
        View update = root.findViewById(R.id.update);
        update.setOnClickListener(new MarketClickListener(this));
        return root;
    }
}
