/*
 * Holds a single element, the presenter's advertisementId copied when the list is built, so later
 * changes to that id leave it unchanged.
 */
package ru.weltelor.android.auto.ui.presenters;

import java.util.ArrayList;

/**
 * Список, содержащий идентификатор объявления пресентера
 */
public final class AdIdViewedList extends ArrayList<Long> {
    final DetailsPresenter presenter;

    public AdIdViewedList(final DetailsPresenter presenter) {
        this.presenter = presenter;
        add(presenter.advertisementId);
    }
}
