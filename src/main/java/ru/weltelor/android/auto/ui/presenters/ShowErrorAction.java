package ru.weltelor.android.auto.ui.presenters;

import ru.weltelor.android.auto.model.forms.BrandRequest;

/**
 * Действие для отображения марок из результата запроса формы
 */
final class ShowErrorAction implements DetailsAction {
    final DetailsPresenter presenter;
    final BrandRequest result;

    ShowErrorAction(final DetailsPresenter presenter, final BrandRequest result) {
        this.presenter = presenter;
        this.result = result;
    }

    @Override
    public final void apply(final DetailsView view) {
        // Shows the finished form request's brand map, read from the request when the action
        // is replayed.
        view.showParams(result.brands.items);
    }

}
