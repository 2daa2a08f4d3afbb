/*
 * Hosts an address search as a dialog-style activity and hands the chosen address back to the
 * activity that started it. Callers build the launch intent with createIntent, which adds the
 * starting text and the flag to the dialog size bundle. createContentFragment reads them back to
 * build the search fragment. Content fragments get presenters through createPresenter, which opens
 * them on the worker fragment. When onAddressSelected fires, the address goes into a result intent
 * that the caller unpacks with getAddress.
 */
package ru.weltelor.android.auto.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import ru.weltelor.android.auto.app.location.Address;
import ru.weltelor.android.auto.ui.fragments.AddressSearchFragment;
import ru.weltelor.android.auto.ui.fragments.AddressSelectListener;
import ru.weltelor.android.auto.ui.fragments.PresenterFragment;
import ru.weltelor.android.auto.ui.fragments.PresenterProvider;
import ru.weltelor.android.auto.ui.presenters.Presenter;
import ru.weltelor.android.auto.ui.presenters.PresenterFactory;

public class AddressActivity extends BaseDialogActivity implements PresenterProvider, AddressSelectListener {

    /**
     * Result extra key, written by onAddressSelected and read by getAddress, so both sides depend
     * on this one constant.
     */
    private static final String STRING_ADDRESS = "address";

    /**
     * The class-name prefix keeps the launch keys apart from the width, height and
     * finish_dual_pane keys that createDialogBundle puts in the same extras bundle.
     */
    private static final String EXTRA = "AddressActivity.";

    private static final String START_ADDRESS = EXTRA + "start_address";
    private static final String IMPORTANT = EXTRA + "important";

    public static Intent createIntent(Context context, String address, boolean showImportant, int width, int height,
                                      boolean finishDualPane) {
        Intent intent = new Intent(context, AddressActivity.class);
        Bundle args = createDialogBundle(width, height, finishDualPane);
        args.putString(START_ADDRESS, address);
        args.putBoolean(IMPORTANT, showImportant);
        intent.putExtras(args);
        return intent;
    }

    @Nullable
    public static Address getAddress(Intent intent) {
        // A null intent, or a result sent without an address, yields null rather than throwing.
        if (intent != null && intent.hasExtra(STRING_ADDRESS)) {
            return intent.getParcelableExtra(STRING_ADDRESS);
        }

        return null;
    }

    @Override
    protected final Fragment createContentFragment() {
        // If the intent was not built by createIntent, the start address is null and the flag
        // defaults to false.
        return AddressSearchFragment.newInstance(
                getIntent().getStringExtra(START_ADDRESS), getIntent().getBooleanExtra(IMPORTANT, false));
    }

    @Override
    protected final Fragment createWorkerFragment() {
        return PresenterFragment.newInstance();
    }

    @Override
    public final Presenter createPresenter(String tag, PresenterFactory factory) {
        PresenterFragment workerFragment = (PresenterFragment) getWorkerFragment();
        // Returns null while no worker fragment is attached, so callers must cope with a missing
        // presenter.
        return workerFragment != null ? workerFragment.open(tag, factory) : null;
    }

    @Override
    public final void onAddressSelected(@Nullable Address address) {
        Intent result = new Intent();
        if (address != null) {
            result.putExtra(STRING_ADDRESS, address);
        }
        // RESULT_OK is sent even for a null address; the caller then finds no extra and getAddress
        // returns null.
        setResult(Activity.RESULT_OK, result);
        supportFinishAfterTransition();
    }
}
