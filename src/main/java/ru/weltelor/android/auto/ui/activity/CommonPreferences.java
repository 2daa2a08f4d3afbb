/*
 * PreferenceActivity base that routes content views, menus, titles and lifecycle events through an
 * AppCompatDelegate, so preference screens are laid out and themed by AppCompat. getDelegate
 * creates the delegate on first use, and each overridden method forwards to it, either replacing
 * the framework call or running alongside it.
 */
package ru.weltelor.android.auto.ui.activity;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDelegate;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class CommonPreferences extends PreferenceActivity {

    private AppCompatDelegate delegate;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Installing the view factory and creating the delegate before super.onCreate lets
        // AppCompat handle the views inflated from then on.
        getDelegate().installViewFactory();
        getDelegate().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(final Bundle revertSavedInstanceState) {
        super.onPostCreate(revertSavedInstanceState);
        getDelegate().onPostCreate(revertSavedInstanceState);
    }

    @Override
    @NonNull
    public MenuInflater getMenuInflater() {
        return getDelegate().getMenuInflater();
    }

    @Override
    public void setContentView(@LayoutRes final int layoutResID) {
        // Content-view calls go only to the delegate, which places the view in its own content
        // area, not to PreferenceActivity.
        getDelegate().setContentView(layoutResID);
    }

    @Override
    public void setContentView(final View view) {
        getDelegate().setContentView(view);
    }

    @Override
    public void setContentView(final View view, final ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
    }

    @Override
    public void addContentView(final View view, final ViewGroup.LayoutParams params) {
        getDelegate().addContentView(view, params);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        getDelegate().onPostResume();
    }

    @Override
    protected void onTitleChanged(final CharSequence title, final int color) {
        super.onTitleChanged(title, color);
        // Keeps the delegate's action bar title in step with the activity title.
        getDelegate().setTitle(title);
    }

    @Override
    protected void onStop() {
        super.onStop();
        getDelegate().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getDelegate().onDestroy();
    }

    @Override
    public void invalidateOptionsMenu() {
        getDelegate().invalidateOptionsMenu();
    }

    final AppCompatDelegate getDelegate() {
        if (delegate == null) {
            // Created on first use with no callback, then reused for the activity's lifetime.
            delegate = AppCompatDelegate.create(this, null);
        }
        return delegate;
    }
}
