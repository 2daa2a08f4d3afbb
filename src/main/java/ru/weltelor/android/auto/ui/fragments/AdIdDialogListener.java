/*
 * Handles the positive button of a dialog where the user types an ad id. The text is parsed as a
 * long and passed, wrapped in a SearchResultFragment$7$1, to queryController.showAdvShort together
 * with the fragment's rubricParams.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import ru.weltelor.android.auto.r59.R;

final class AdIdDialogListener implements DialogInterface.OnClickListener {
    final SearchResultFragment fragment;
    final EditText input;
    AdIdDialogListener(SearchResultFragment fragment, EditText editText) {
        this.fragment = fragment;
        this.input = editText;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CharSequence charSequence = input.getText();
        // Empty or non-digit text does nothing at all: no toast and no request.
        if (!TextUtils.isEmpty(charSequence) && TextUtils.isDigitsOnly(charSequence)) {
            try {
                // isDigitsOnly also accepts digit strings too long for a long, such as twenty
                // nines. parseLong throws for those, and the catch below shows the invalid-id
                // toast.
                long advId = Long.parseLong(charSequence.toString());
                fragment.queryController.showAdvShort(new SearchResultFragment$7$1(this, advId), fragment.rubricParams);
            } catch (NumberFormatException e) {
                Toast.makeText(fragment.getContext(), R.string.sr_invalid_adv_id, Toast.LENGTH_LONG).show();
            }
        }
    }
}
