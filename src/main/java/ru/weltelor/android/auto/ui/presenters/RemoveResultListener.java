/*
 * Holds a single element, the presenter's advertisementId copied at construction, so later changes
 * to that id are not reflected.
 */
package ru.weltelor.android.auto.ui.presenters;

import java.util.ArrayList;

/**
 * Список, содержащий идентификатор объявления пресентера
 */
public final class RemoveResultListener extends ArrayList<Long> {
    final DetailsPresenter presenter;

    public RemoveResultListener(final DetailsPresenter presenter) {
        this.presenter = presenter;
        add(presenter.advertisementId);
    }
}
