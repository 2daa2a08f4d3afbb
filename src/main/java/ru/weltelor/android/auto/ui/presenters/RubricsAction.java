/*
 * A deferred MyRubricsView call that MyRubricsPresenter keeps while no view is attached.
 */
package ru.weltelor.android.auto.ui.presenters;

interface RubricsAction {
    void apply(MyRubricsView view);
}
