package ru.weltelor.android.auto.ui.presenters;

/**
 * A deferred MyListView call that MyListPresenter queues while no view is attached.
 */
interface MyListAction {
    void apply(MyListView view);
}
