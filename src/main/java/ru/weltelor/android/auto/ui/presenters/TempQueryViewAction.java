/*
 * One deferred call on a TempQueryView, replayed by TempQueryPresenter's attachView.
 */
package ru.weltelor.android.auto.ui.presenters;

interface TempQueryViewAction {
    void apply(TempQueryView view);
}
