/*
 * Dialog-styled activity that hosts whatever fragment class its intent names, with a
 * PresenterFragment worker that opens presenters. It implements list, error, refresh and filter
 * view contracts, but it acts on only a few of those calls. A search request returns the search
 * parameters, refresh returns an open_feedback action, and showLoading just closes the dialog. It
 * also forwards address, brand and model picker results to a hosted SearchFormFragment.
 */
package ru.weltelor.android.auto.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;

import java.util.LinkedHashMap;

import ru.weltelor.android.auto.api.auto.param.DescParams;
import ru.weltelor.android.auto.api.auto.param.Params;
import ru.weltelor.android.auto.api.auto.param.RubricParams;
import ru.weltelor.android.auto.app.location.Address;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.contracts.AddressCallback;
import ru.weltelor.android.auto.ui.contracts.AdvertisementListView;
import ru.weltelor.android.auto.ui.contracts.ErrorView;
import ru.weltelor.android.auto.ui.contracts.FilterListener;
import ru.weltelor.android.auto.ui.contracts.FilterView;
import ru.weltelor.android.auto.ui.contracts.PairResultView;
import ru.weltelor.android.auto.ui.contracts.RefreshView;
import ru.weltelor.android.auto.ui.contracts.RefreshableView;
import ru.weltelor.android.auto.ui.contracts.TabLayoutHolder;
import ru.weltelor.android.auto.ui.fragments.PresenterFragment;
import ru.weltelor.android.auto.ui.fragments.PresenterProvider;
import ru.weltelor.android.auto.ui.fragments.SearchFormFragment;
import ru.weltelor.android.auto.ui.presenters.Presenter;
import ru.weltelor.android.auto.ui.presenters.PresenterFactory;
import ru.weltelor.android.utils.library.view.EmptyView;

public class DialogActivity extends BaseDialogActivity implements TabLayoutHolder, RefreshableView,
        ErrorView, RefreshView, AdvertisementListView, FilterView, PresenterProvider {

    public static Intent createIntent(@NonNull final Context context,
                                      @NonNull final Class<?> fragmentClass,
                                      @NonNull final Bundle arguments,
                                      final boolean isImportant,
                                      final int backgroundColor,
                                      final int cornerRadius) {
        final Intent intent = new Intent(context, DialogActivity.class);
        final Bundle args = createDialogBundle(backgroundColor, cornerRadius, isImportant);
        // The Class object itself is stored, as Class is Serializable, and createContentFragment
        // reads it back to build the fragment with this argument bundle.
        args.putSerializable("DialogActivity.fragment_class", fragmentClass);
        args.putParcelable("DialogActivity.fragment_args", arguments);
        intent.putExtras(args);
        return intent;
    }

    @Override
    protected final Fragment createContentFragment() {
        // Rebuilds the hosted fragment from the stored class and argument bundle through
        // instantiateFragment.
        return instantiateFragment((Class<?>) getIntent().getSerializableExtra("DialogActivity.fragment_class"),
                getIntent().getBundleExtra("DialogActivity.fragment_args"));
    }

    @Override
    protected final Fragment createWorkerFragment() {
        // Always supplies a PresenterFragment, so createPresenter has a worker to open presenters
        // from.
        return PresenterFragment.newInstance();
    }

    @Override
    public final void showThrowable(final Throwable error, final String title) {
        // ignore
    }

    @Override
    public final void showError(final long advertisementId, final String errorMessage) {
        // ignore
    }

    @Override
    public final void showEmptyError(final long advertisementId, final EmptyView emptyView, final String errorMessage) {
        // ignore
    }

    @Override
    public final void showLoading() {
        // A loading request closes the dialog without setting a result, so the caller gets
        // RESULT_CANCELED unless a result was set earlier.
        supportFinishAfterTransition();
    }

    @Override
    public final void hideLoading() {
        // ignore
    }

    @Override
    public final void scrollToPosition(final int position) {
        // ignore
    }

    @Override
    public final void showAdvertisementSearch(@NonNull final RubricParams rubricParams,
                                              final Params additionalParams,
                                              @Nullable final DescParams descParams,
                                              final int viewType) {
        // The action string tells the caller what to do; the parameters return as extras under
        // rubric, filter, desc and type, and the dialog then closes.
        final Intent result = new Intent("perform_search");
        result.putExtra("rubric", rubricParams);
        result.putExtra("filter", additionalParams);
        result.putExtra("desc", descParams);
        result.putExtra("type", viewType);
        setResult(Activity.RESULT_OK, result);
        supportFinishAfterTransition();
    }

    @Override
    public final void showAdvertisementPage(@NonNull final RubricParams rubricParams,
                                            final long advertisementId,
                                            final int container) {
        // ignore
    }

    @Override
    public final void setFilterCount(final int filterCount) {
        // ignore
    }

    @Override
    public final void setFilterEnabled(final boolean enabled) {
        // ignore
    }

    @Override
    public final void resetFilter() {
        // ignore
    }

    @Override
    public final void setFilterListener(@Nullable final FilterListener listener) {
        // ignore
    }

    @Override
    public final void refresh() {
        // Returns an intent whose open_feedback action is its only payload.
        setResult(Activity.RESULT_OK, new Intent("open_feedback"));
        supportFinishAfterTransition();
    }

    @Override
    public final TabLayout getTabLayout() {
        // Returns null if the current layout has no tabs view.
        return (TabLayout) findViewById(R.id.tabs);
    }

    @Override
    public final Presenter createPresenter(@NonNull final String id, @NonNull final PresenterFactory factory) {
        // Null when no worker is found, for example while the add committed in onCreate has not
        // run yet, in which case no presenter is opened.
        final PresenterFragment presenterFragment = (PresenterFragment) getWorkerFragment();
        return presenterFragment != null ? presenterFragment.open(id, factory) : null;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Request code 3 is read as an address result, 4 as a brand result and 7 as a model
        // selection. Each result goes to the content fragment only if that fragment is a
        // SearchFormFragment, and other codes or non-OK results are dropped.
        switch (requestCode) {
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    final Address address = AddressActivity.getAddress(data);
                    final AddressCallback fragment = (AddressCallback) getContentFragmentOfType(SearchFormFragment.class);
                    if (fragment != null) {
                        fragment.onAddressSelected(address);
                    }
                }
                break;
            case 4:
                if (resultCode == Activity.RESULT_OK) {
                    // May be null when no brand was chosen, and that null is passed on to the form
                    // unchanged.
                    final Pair<String, String> brandPair = BrandActivity.parseBrandResult(data);
                    final PairResultView fragment = (PairResultView) getContentFragmentOfType(SearchFormFragment.class);
                    if (fragment != null) {
                        fragment.showBrandResult(brandPair);
                    }
                }
                break;
            case 7:
                if (resultCode == Activity.RESULT_OK) {
                    // The LinkedHashMap keeps the selected models in insertion order.
                    final LinkedHashMap<String, String> modelsMap = ModelActivity.getSelectedModels(data);
                    final PairResultView fragment = (PairResultView) getContentFragmentOfType(SearchFormFragment.class);
                    if (fragment != null) {
                        fragment.showGroupedResult(modelsMap);
                    }
                }
                break;
        }
    }
}
