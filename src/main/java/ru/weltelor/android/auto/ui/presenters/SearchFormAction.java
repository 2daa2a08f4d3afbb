/*
 * One deferred update that is replayed onto a SearchFormView on attach.
 */
package ru.weltelor.android.auto.ui.presenters;

interface SearchFormAction {
    void apply(SearchFormView view);
}
