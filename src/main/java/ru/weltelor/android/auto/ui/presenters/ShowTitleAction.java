package ru.weltelor.android.auto.ui.presenters;

import ru.weltelor.android.auto.app.RequestResult;
import ru.weltelor.android.auto.model.objects.FavoriteRemark;

/**
 * Действие для отображения заголовка
 */
final class ShowTitleAction implements DetailsAction {
    final DetailsPresenter presenter;
    final RequestResult event;

    ShowTitleAction(final DetailsPresenter presenter, final RequestResult event) {
        this.presenter = presenter;
        this.event = event;
    }

    @Override
    public final void apply(final DetailsView view) {
        // The whole event is kept, and its param is cast to FavoriteRemark only when the action
        // is replayed.
        view.showTitle(((FavoriteRemark) event.param).remark);
    }
}
