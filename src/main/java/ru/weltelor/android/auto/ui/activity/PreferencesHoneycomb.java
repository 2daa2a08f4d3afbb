/*
 * Header-based preference screen for API 11 and later. Headers come from the preferences_headers
 * XML, and isValidFragment accepts only fragment names listed there. The action bar gets an up
 * button that pops the fragment back stack or, when nothing is popped, closes the screen. The
 * Flurry session and the one-time screen-view event work as in Preferences.
 */
package ru.weltelor.android.auto.ui.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.List;

import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.utils.library.events.EventBus;
import ru.weltelor.android.utils.library.events.RequestMeta;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class PreferencesHoneycomb extends CommonPreferences {

    /**
     * Keeps repeated onStart calls of the same instance from sending the screen-view event again.
     */
    private boolean analyticsStarted = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The support action bar is reached through the delegate; up, home and title are set
        // before the bar is shown.
        this.getDelegate().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getDelegate().getSupportActionBar().setHomeButtonEnabled(true);
        this.getDelegate().getSupportActionBar().setTitle(R.string.title_prefs_screen);
        this.getDelegate().getSupportActionBar().show();
    }

    @Override
    public void onBuildHeaders(List<Header> target) {
        loadHeadersFromResource(R.xml.preferences_headers, target);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch(item.getItemId()) {
            case android.R.id.home: {
                // popBackStackImmediate returns false when nothing was popped, so up closes the
                // screen only from the header list.
                if (!getFragmentManager().popBackStackImmediate()) {
                    finish();
                }
                handled = true;
            } break;
            default: {
                handled = super.onOptionsItemSelected(item);
            } break;
        }
        return handled;
    }

    @Override
    public void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this);
        if (!analyticsStarted) {
            analyticsStarted = true;
            RequestMeta requestMeta = new RequestMeta();
            requestMeta.value = "Preferences";
            EventBus.getInstance().notifyRequest(requestMeta);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    @Override
    protected boolean isValidFragment(String fragmentName) {
        // Headers are reloaded on every check; a null name, or one matching no header's fragment,
        // returns false.
        List<Header> headers = new ArrayList<>();
        loadHeadersFromResource(R.xml.preferences_headers, headers);
        for (Header header : headers) {
            if (fragmentName != null && fragmentName.equals(header.fragment)) {
                return true;
            }
        }
        return false;
    }
}
