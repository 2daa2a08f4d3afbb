/*
 * App-bar activity that shows a ChangesFragment for the version passed in its intent and closes
 * when the fragment reports the next action.
 */
package ru.weltelor.android.auto.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.fragments.ChangesFragment;
import ru.weltelor.android.auto.ui.fragments.ChangesListener;

public class ChangesActivity extends BaseAppBarActivity implements ChangesListener {

    public static Intent createIntent(final Context context, final int version) {
        final Intent intent = new Intent(context, ChangesActivity.class);
        intent.putExtra("ChangesActivity.version", version);
        return intent;
    }

    @Override
    protected final Fragment createContentFragment() {
        // A missing version extra falls back to 0.
        return ChangesFragment.newInstance(getIntent().getIntExtra("ChangesActivity.version", 0));
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_base;
    }

    @Override
    public final void onNextClicked() {
        supportFinishAfterTransition();
    }
}
