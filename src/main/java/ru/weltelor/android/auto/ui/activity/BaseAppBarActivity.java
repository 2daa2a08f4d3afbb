/*
 * Adds a toolbar app bar to the fragment activity base. setContentView finds the toolbar in the
 * inflated layout and installs it through setSupportActionBar, which stores it and turns on the up
 * arrow. onCreate dereferences toolbar right after super.onCreate, so a toolbar must already be
 * installed by then. The toolbar stays invisible until the activity is in two-pane mode or
 * onLoadComplete shows it, and the home button finishes the activity with its exit transition.
 */
package ru.weltelor.android.auto.ui.activity;

import android.animation.LayoutTransition;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import ru.weltelor.android.auto.r59.R;

public abstract class BaseAppBarActivity extends BaseFragmentActivity {

    protected Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean ready = isTwoPaneMode();
        // INVISIBLE rather than GONE keeps the toolbar's space in the layout, so content does not
        // jump when onLoadComplete shows it.
        toolbar.setVisibility(ready ? View.VISIBLE : View.INVISIBLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ViewGroup appbarView = (ViewGroup) findViewById(R.id.appbar);
            if (appbarView != null) {
                LayoutTransition transition = appbarView.getLayoutTransition();
                // Zero start delays make appearing and disappearing app bar children animate at
                // once instead of after the default delay.
                if (transition != null) {
                    transition.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 0);
                    transition.setStartDelay(LayoutTransition.APPEARING, 0);
                }
            }
        }
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);

        Toolbar tb = (Toolbar) findViewById(R.id.toolbar);
        // A layout without a toolbar view installs no action bar and skips showContentFragment.
        if (tb != null) {
            setSupportActionBar(tb);
        }
    }

    @Override
    public void setSupportActionBar(@Nullable Toolbar toolbar) {
        super.setSupportActionBar(toolbar);
        // The field is set before showContentFragment so subclasses that override it can use the
        // toolbar.
        this.toolbar = toolbar;
        showContentFragment();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                supportFinishAfterTransition();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    public void onLoadComplete() {
        super.onLoadComplete();
        toolbar.setVisibility(View.VISIBLE);
    }

    protected void showContentFragment() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Resolves the theme's actionBarSize attribute to a dimension resource and returns it in whole
     * pixels; BaseDrawerActivity uses it to size the drawer and its logo frame.
     */
    protected final int getActionBarSize() {
        TypedValue tv = new TypedValue();
        getTheme().resolveAttribute(R.attr.actionBarSize, tv, true);
        return getResources().getDimensionPixelSize(tv.resourceId);
    }
}
