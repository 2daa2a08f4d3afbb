/*
 * One deferred step that is applied to a CountdownView when it runs.
 */
package ru.weltelor.android.auto.ui.presenters;

interface PresenterAction {
    void apply(CountdownView view);
}
