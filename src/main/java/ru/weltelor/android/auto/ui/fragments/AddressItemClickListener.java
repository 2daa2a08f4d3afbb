/*
 * Turns a tap on a list row into a choice: the tapped Address becomes the fragment's
 * selectedAddress, then confirmSelection adjusts its name and reports it.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.view.View;
import android.widget.AdapterView;

final class AddressItemClickListener implements AdapterView.OnItemClickListener {
    final AddressSearchFragment fragment;

    AddressItemClickListener(AddressSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.selectedAddress = fragment.adapter.getAddress(position);
        fragment.confirmSelection();
    }
}
