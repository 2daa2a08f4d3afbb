/*
 * Turns a list of saved query ids into a confirmation dialog. onItemsLoaded copies the ids into a
 * long array under "ids" and shows ConfirmDialogFragment, targeted at the saved queries fragment
 * with request code 33. The fragment's onActivityResult reads that key and code back.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import java.util.List;

import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.fragments.dialogs.ConfirmDialogFragment;

@SuppressWarnings("unchecked")
public final class QueryRemoveHandler extends MappedResultHandler {
    final SavedQueriesFragment fragment;

    protected QueryRemoveHandler(SavedQueriesFragment fragment) {
        super(fragment);
        this.fragment = fragment;
    }

    @Override
    protected final void onItemsLoaded(List l) {
        FragmentManager fm = fragment.getFragmentManager();
        Bundle args = new Bundle();
        long[] ids = new long[l.size()];
        for (int i = 0; i < l.size(); i++) {
            // This unboxing cast throws unless every element is a non-null Long.
            ids[i] = (Long) l.get(i);
        }
        args.putLongArray("ids", ids);
        ConfirmDialogFragment d = ConfirmDialogFragment.newInstance(fragment.getString(R.string.conf_dialog_title),
                fragment.getString(R.string.conf_dialog_message_queries), args);
        d.setTargetFragment(fragment, 33);
        d.show(fm, "conf_remove_saved");
    }
}
