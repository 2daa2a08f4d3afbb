/*
 * On OK, collects the queries whose rows are checked. If any are, it starts the SaveGuestQueries
 * service with them; with none checked nothing is started.
 */
package ru.weltelor.android.auto.ui.fragments.dialogs;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.util.SparseBooleanArray;

import java.util.ArrayList;
import java.util.List;

import ru.weltelor.android.auto.model.objects.TempQuery;
import ru.weltelor.android.auto.ui.services.SaveGuestQueries;

final class SaveQueriesConfirmListener implements DialogInterface.OnClickListener {

	final SaveQueriesDialogFragment fragment;
	final List<TempQuery> queries;

	SaveQueriesConfirmListener(SaveQueriesDialogFragment fragment,
							   List<TempQuery> queries) {
		this.fragment = fragment;
		this.queries = queries;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SparseBooleanArray positions = ((AlertDialog) dialog).getListView().getCheckedItemPositions();
		ArrayList<TempQuery> testQueries = new ArrayList<>();
		// The sparse array can hold unchecked positions with false values, so each entry is
		// tested, and its key rather than i indexes queries. Example: key 0 true, key 1 false, key
		// 2 true picks queries 0 and 2.
		for (int i = 0; i < positions.size(); i++) {
			if (positions.get(positions.keyAt(i))) {
				testQueries.add(queries.get(positions.keyAt(i)));
			}
		}

		if (testQueries.size() > 0) {
			Intent service = SaveGuestQueries.createIntent(fragment.getActivity(), testQueries);
			fragment.getActivity().startService(service);
		}
	}
}
