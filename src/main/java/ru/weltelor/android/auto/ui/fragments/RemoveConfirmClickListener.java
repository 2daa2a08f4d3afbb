/*
 * Runs the removal once the confirm button of FavRemoveDialogHelper's dialog is pressed. It shows
 * removal progress if a view is attached, asks the cars manager to remove the passed items under
 * the fragment's rubric path, and reports a Favorites/Remove event to the event bus.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.content.DialogInterface;

import java.util.List;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.api.auto.param.RubricParams;
import ru.weltelor.android.auto.ui.presenters.FavListPresenter;
import ru.weltelor.android.utils.library.events.EventBus;
import ru.weltelor.android.utils.library.events.QueryBuilder;

final class RemoveConfirmClickListener implements DialogInterface.OnClickListener {
    final FavRemoveDialogHelper removeDialog;
    final List rubricIds;

    RemoveConfirmClickListener(final FavRemoveDialogHelper removeDialog,
                               final List rubricIds) {
        this.removeDialog = removeDialog;
        this.rubricIds = rubricIds;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        final FavListPresenter presenter = removeDialog.fragment.searchController;
        final RubricParams params = removeDialog.fragment.rubricPath;
        final List items = rubricIds;
        // When the presenter has no view, progress is skipped, but the removal and the event still
        // run.
        if (presenter.view != null) {
            presenter.view.showRemoveProgress();
        }
        App.getCarsManager().removeFromFavorites(params, items, "FavListPresenter");
        EventBus.getInstance().notifyQuery(
                new QueryBuilder("Favorites").addParam("Action", "Remove").addParam("Method", "fav_list"));
    }
}
