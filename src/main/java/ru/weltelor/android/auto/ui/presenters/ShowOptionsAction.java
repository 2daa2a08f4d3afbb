/*
 * Queued on a successful matching RubricsTask event with no view attached; replay calls
 * showOptions and needs no stored data.
 */
package ru.weltelor.android.auto.ui.presenters;

/**
 * Действие для отображения дополнительной информации
 */
final class ShowOptionsAction implements DetailsAction {
    final DetailsPresenter presenter;

    ShowOptionsAction(final DetailsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void apply(final DetailsView view) {
        view.showOptions();
    }
    
}
