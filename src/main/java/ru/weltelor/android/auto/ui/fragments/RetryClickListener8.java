/*
 * Retry button handler for AddressSearchFragment's error states; it reruns loadAddresses, which
 * reloads whichever list is still missing.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.view.View;

final class RetryClickListener8 implements View.OnClickListener {
    final AddressSearchFragment fragment;

    RetryClickListener8(AddressSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.loadAddresses();
    }
}
