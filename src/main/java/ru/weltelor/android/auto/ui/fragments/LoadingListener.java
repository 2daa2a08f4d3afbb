/*
 * Callbacks from LoadingFragment to its activity: showContent right after a load task starts,
 * onLoadComplete once App reports loading finished.
 */
package ru.weltelor.android.auto.ui.fragments;

public interface LoadingListener {

    void showContent();

    void onLoadComplete();
}
