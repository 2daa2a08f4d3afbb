/*
 * A queued search-form step. When applied, it puts the stored address text into the view.
 * SearchFormPresenter queues it when an address arrives while detached.
 */
package ru.weltelor.android.auto.ui.presenters;

final class TextAction implements SearchFormAction {
    final SearchFormPresenter presenter;
    final String text;

    TextAction(SearchFormPresenter presenter, String text) {
        this.presenter = presenter;
        this.text = text;
    }

    @Override public void apply(SearchFormView view) {
        view.showSearchText(text);
    }
}
