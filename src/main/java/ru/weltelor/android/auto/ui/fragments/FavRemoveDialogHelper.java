package ru.weltelor.android.auto.ui.fragments;

import java.util.List;

import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.views.ConfirmDialogBuilder;

/**
 * Asks for confirmation before removing the favorites picked through the selection handler. The
 * shown dialog is kept in dialog.
 */
public final class FavRemoveDialogHelper extends FavoritesAction {

    protected FavRemoveDialogHelper(final FavoriteAdsFragment fragment) {
        super(fragment);
    }

    @Override
    protected final void onRemove(final List positions) {
        // Each call builds and shows a new dialog, and dialog then points to it. The same
        // positions list is passed on to the confirm listener.
        final ConfirmDialogBuilder builder = new ConfirmDialogBuilder(fragment.getActivity(),
                                                                      new RemoveConfirmClickListener(this, positions),
                                                                      new DismissClickListener(fragment));
        builder.setMessage(R.string.conf_dialog_message_fav);
        dialog = builder.create();
        dialog.show();
    }
}
