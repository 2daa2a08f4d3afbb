/*
 * Handles the note row: a click opens an AlertDialog with a text field holding the ad's remark,
 * and OK sends the text as a SaveRemarkCall through the cars manager's favoriteCheck.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.app.my.MyAdsRepository;
import ru.weltelor.android.auto.app.my.SaveRemarkCall;
import ru.weltelor.android.auto.model.objects.FavoriteRemark;
import ru.weltelor.android.auto.r59.R;

/**
 * Note row of the ad: opens a dialog to edit the user's remark and saves it. The shown dialog is
 * kept in dialog, so the fragment can dismiss it.
 */
final class NoteClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    final AdvertisementFragment fragment;
    AlertDialog dialog;
    private EditText input;

    NoteClickListener(AdvertisementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Each click makes a new field and dialog; the OK handler reads the field from the latest
        // click.
        input = new EditText(fragment.getActivity());
        // Prefills the ad's current remark, so OK without edits sends it unchanged.
        input.setText(fragment.adv.favRemark);
        input.setHint(R.string.note_hint);
        dialog = new AlertDialog.Builder(fragment.getActivity())
                .setTitle(R.string.note_title)
                .setView(input)
                .setPositiveButton(android.R.string.ok, this)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The remark pairs the ad id with the text exactly as typed, so an empty field sends an
        // empty remark.
        FavoriteRemark remark = new FavoriteRemark();
        remark.advId = fragment.adv.advId;
        remark.remark = input.getText().toString();
        MyAdsRepository repository = App.getCarsManager();
        // The same remark goes with the call, and nothing here changes fragment.adv.favRemark.
        repository.favoriteCheck.sendRequest(
                new SaveRemarkCall(repository, fragment.rubricParams, remark.advId, remark.remark), remark);
    }
}
