/*
 * Turns a tap on a row into a selection: the brand at that position in the adapter's current,
 * possibly filtered, list becomes selectedBrand and is reported to the host.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.view.View;
import android.widget.AdapterView;

final class BrandItemClickListener implements AdapterView.OnItemClickListener {
    final BrandFragment fragment;

    BrandItemClickListener(BrandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        fragment.selectedBrand = fragment.adapter.getBrand(position);
        fragment.notifySelectedBrand();
    }
}
