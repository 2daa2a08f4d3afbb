/*
 * Minimal screen that hosts an UnsupportedFragment in the base layout. createIntent needs no
 * extras because the content never changes.
 */
package ru.weltelor.android.auto.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.fragments.UnsupportedFragment;

public class UnsupportedActivity extends BaseAppBarActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, UnsupportedActivity.class);
    }

    @Override
    protected final Fragment createContentFragment() {
        return UnsupportedFragment.newInstance();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_base;
    }

    /**
     * Runs when the content fragment is shown and only turns off the action bar's Up arrow, so the
     * screen offers no Up navigation.
     */
    @Override
    protected final void showContentFragment() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }
}
