/*
 * Queued by FormControllerPresenter when a finished brand request arrives with no view bound. On
 * bind it shows the request's brands field, read at apply time.
 */
package ru.weltelor.android.auto.ui.presenters;

import ru.weltelor.android.auto.model.forms.BrandRequest;

final class ShowBrandsAction implements FormControllerViewAction {

    final FormControllerPresenter presenter;
    final BrandRequest result;

    ShowBrandsAction(FormControllerPresenter presenter, BrandRequest result) {
        this.presenter = presenter;
        this.result = result;
    }

    @Override
    public final void apply(FormControllerView view) {
        view.showBrands(this.result.brands);
    }
}
