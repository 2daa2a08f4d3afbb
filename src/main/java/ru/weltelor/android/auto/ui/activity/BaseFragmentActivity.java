/*
 * Base activity that fills one container with either a loading placeholder or a content fragment,
 * and can add a headless worker fragment to a second slot. onCreate adds the worker once, then
 * shows content at once when App reports loading finished, or otherwise puts a LoadingFragment in
 * the container. When loading ends, onLoadComplete swaps the placeholder for the subclass's
 * content fragment. If the state is already saved, a shared flag defers that swap to
 * onResumeFragments. Subclasses supply the layout holding both container ids, and the content
 * fragment.
 */
package ru.weltelor.android.auto.ui.activity;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.flurry.android.FlurryAgent;

import java.util.List;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.fragments.LoadingFragment;
import ru.weltelor.android.auto.ui.fragments.LoadingListener;

public abstract class BaseFragmentActivity extends AppCompatActivity implements LoadingListener {

    /**
     * Set when the swap in onLoadComplete failed because the fragment state was already saved;
     * cleared once onResumeFragments retries it.
     */
    private boolean pendingContentRefresh = false;

    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * Hook run after super.onCreate but before the layout is inflated; empty by default.
     */
    protected void preCreate(@Nullable final Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preCreate(savedInstanceState);
        setContentView(getLayoutId());
        final FragmentManager manager = getSupportFragmentManager();
        // The worker is added only when none exists, so a fragment the manager restored after
        // recreation is kept rather than duplicated.
        if (manager.findFragmentById(R.id.worker_fragment) == null) {
            final Fragment fragment = createWorkerFragment();
            if (fragment != null) {
                manager.beginTransaction().add(R.id.worker_fragment, fragment).commit();
            }
        }
        if (isTwoPaneMode()) {
            showContentFragment();
        } else {
            final FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment containerFragment = fragmentManager.findFragmentById(R.id.fragment_container);
            // An existing LoadingFragment is kept as is; anything else, including a restored
            // content fragment, is replaced by a new placeholder.
            if (containerFragment == null || !(containerFragment instanceof LoadingFragment)) {
                final FragmentTransaction transaction = fragmentManager.beginTransaction();
                if (containerFragment != null) {
                    // remove fragments that target the replaced one
                    final List<Fragment> fragments = fragmentManager.getFragments();
                    // Walks the list backwards and skips null slots, queuing removal of each
                    // fragment whose target is the fragment about to be replaced.
                    for (int i = fragments.size() - 1; i >= 0; --i) {
                        final Fragment fragment = fragments.get(i);
                        if (fragment != null && containerFragment.equals(fragment.getTargetFragment())) {
                            transaction.remove(fragment);
                        }
                    }
                }
                transaction.replace(R.id.fragment_container, LoadingFragment.newInstance()).commit();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Location reporting is turned off before every session start; each session started here
        // is ended in onStop.
        FlurryAgent.setReportLocation(false);
        FlurryAgent.onStartSession(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Commits are allowed again at this point, so the swap deferred by onLoadComplete runs
        // here and the flag is reset.
        if (pendingContentRefresh) {
            showContentFragment();
            pendingContentRefresh = false;
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // workaround for bug 19917
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        try {
            // A back press that the framework rejects with IllegalStateException closes the
            // activity instead.
            super.onBackPressed();
        } catch (IllegalStateException e) {
            supportFinishAfterTransition();
        }
    }

    /**
     * Returning null means onCreate adds no worker fragment.
     */
    protected Fragment createWorkerFragment() {
        return null;
    }

    private void showContentFragment() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment containerFragment = fragmentManager.findFragmentById(R.id.fragment_container);
        // Only an empty container or a placeholder is replaced, so an existing content fragment
        // keeps its state and createContentFragment is not called again.
        if (containerFragment == null || containerFragment instanceof LoadingFragment) {
            containerFragment = createContentFragment();
            fragmentManager.beginTransaction().replace(R.id.fragment_container, containerFragment).commit();
        }
    }

    protected abstract Fragment createContentFragment();

    @Override
    public final void showContent() {
        // Clears the title; final, so subclasses cannot change this reaction.
        setTitle("");
    }

    @Override
    public void onLoadComplete() {
        // commit throws IllegalStateException after onSaveInstanceState, and the flag then defers
        // the swap instead of losing it.
        try {
            showContentFragment();
        } catch (IllegalStateException e) {
            pendingContentRefresh = true;
        }
    }

    public final Fragment getContentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    protected final Fragment getContentFragmentOfType(final Class<?> fragmentClass) {
        final Fragment fragment = getContentFragment();
        // isInstance is false for null, so an empty container also yields null.
        return fragmentClass.isInstance(fragment)
                ? (Fragment) fragmentClass.cast(fragment) : null;
    }

    protected final Fragment instantiateFragment(final Class<?> fragmentClass, final Bundle arguments) {
        // Creates the fragment by class name with the given arguments; the cast checks the result
        // against fragmentClass.
        return (Fragment) fragmentClass.cast(Fragment.instantiate(this, fragmentClass.getName(), arguments));
    }

    public final Fragment getWorkerFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.worker_fragment);
    }

    /**
     * Returns App's load-finished state, which decides in onCreate whether content appears at once
     * or after a loading placeholder.
     */
    public boolean isTwoPaneMode() {
        return App.isLoadFinished();
    }
}
