/*
 * One deferred update that is replayed onto a SearchListView on attach.
 */
package ru.weltelor.android.auto.ui.presenters;

interface SearchListAction {
    void apply(SearchListView view);
}
