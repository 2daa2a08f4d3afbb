/*
 * Output calls FormControllerPresenter makes for brands, addresses, loading, errors and notices,
 * plus the waiting states bindView picks from running tasks.
 */
package ru.weltelor.android.auto.ui.presenters;

import ru.weltelor.android.auto.app.location.Address;
import ru.weltelor.android.auto.model.objects.Brands;

public interface FormControllerView extends View2 {
    void showBrands(Brands brands);

    void showError(String errorMessage);

    void showAddress(Address address);

    void showNotice(String errorMessage);

    void showLoading();

    void hideLoading();

    void showCityChoice();

    void showRegionChoice();
}
