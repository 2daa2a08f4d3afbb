/*
 * Lets the user choose which temporary queries to save. The list travels in the arguments as a
 * parcelable array. onCreateDialog shows it as a multi-choice list with every row pre-checked, and
 * wires OK to SaveQueriesConfirmListener, which reads the checked positions. A null or empty list
 * shows a message and offers only the cancel button.
 */
package ru.weltelor.android.auto.ui.fragments.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.weltelor.android.auto.model.objects.TempQuery;
import ru.weltelor.android.auto.r59.R;

public final class SaveQueriesDialogFragment extends DialogFragment {

	public static SaveQueriesDialogFragment newInstance(ArrayList<TempQuery> queries) {
		Bundle args = new Bundle();
		args.putParcelableArrayList("queries", queries);
		SaveQueriesDialogFragment f = new SaveQueriesDialogFragment();
		f.setArguments(args);
		return f;
	}

	@NonNull
    @Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		List<TempQuery> queries = getArguments().getParcelableArrayList("queries");

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.save_guest_queries_dialog_title);
		builder.setNegativeButton(R.string.conf_dialog_cancel, new SaveQueriesCancelListener(this));

		if (queries == null || queries.isEmpty()) {
			builder.setMessage(R.string.save_guest_queries_empty);
		}
		else {
			builder.setPositiveButton(android.R.string.ok, new SaveQueriesConfirmListener(this, queries));

			// Row i shows the title of query i, so list positions match indices in queries, which
			// the confirm listener depends on.
			String[] values = new String[queries.size()];
			for (int i = 0; i < queries.size(); i++) {
				values[i] = queries.get(i).getTitle();
			}

			boolean[] checked = new boolean[queries.size()];
			Arrays.fill(checked, true);
			builder.setMultiChoiceItems(values, checked, new QueryChoiceListener(this));
		}

		return builder.create();
	}
}
