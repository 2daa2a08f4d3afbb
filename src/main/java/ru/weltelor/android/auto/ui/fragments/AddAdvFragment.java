/*
 * Shows a multi-step ad form: it opens an ItemFormController from the forms repository and shows
 * its steps as pages of a swipe-locked ViewPager. goToStep moves between steps and keeps the
 * controller's page and the pager's item together. Two presenters, "form" and "photo", come from a
 * proxy presenter and are handed to the controller; they are bound to its views in onResume and
 * unbound in onPause. Lifecycle callbacks record numbered states, and reset checks state 32, which
 * is held only between onResume and onPause, to decide whether to rebind. If the controller cannot
 * be opened, an error view replaces the pager, and the callbacks that check controller for null do
 * nothing.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedHashMap;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.app.location.Address;
import ru.weltelor.android.auto.sync.SelectionManager;
import ru.weltelor.android.auto.model.forms.BrandsRepository;
import ru.weltelor.android.auto.model.forms.ItemFormController;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.contracts.AddressCallback;
import ru.weltelor.android.auto.ui.contracts.ClearableView;
import ru.weltelor.android.auto.ui.contracts.PairResultView;
import ru.weltelor.android.auto.ui.contracts.PairView;
import ru.weltelor.android.auto.ui.contracts.ProgressView;
import ru.weltelor.android.auto.ui.contracts.ProviderView;
import ru.weltelor.android.auto.ui.presenters.EventPresenter;
import ru.weltelor.android.auto.ui.presenters.EventPresenterFactory;
import ru.weltelor.android.auto.ui.presenters.FormControllerPresenter;
import ru.weltelor.android.auto.ui.presenters.Presenter;
import ru.weltelor.android.auto.ui.presenters.PresenterFactory;
import ru.weltelor.android.auto.ui.presenters.PresenterView;
import ru.weltelor.android.auto.ui.presenters.ProxyPresenter;
import ru.weltelor.android.auto.ui.presenters.ProxyPresenterFactory;
import ru.weltelor.android.utils.library.forms.FormDataObject;
import ru.weltelor.android.utils.library.provider.Provider;
import ru.weltelor.android.utils.library.provider.ProviderHost;
import ru.weltelor.android.utils.library.view.EmptyView;

public class AddAdvFragment extends BaseAuthFragment
        implements AddressCallback, ProgressView, ClearableView, PairResultView,
        PairView, ProviderView, FormControllerProvider, PagerController, ProviderHost {
    /**
     * Null when createController failed, so most callers check it before use.
     */
    protected ItemFormController controller;
    protected SwipeLockViewPager pager;
    protected FormPagerAdapter pagerAdapter;
    /**
     * Read by FormPagerAdapter to give page 0 a skip button, and by reset to reset the first
     * page's fragment.
     */
    protected boolean skipFirstStep = true;
    protected FormControllerPresenter form;
    protected EventPresenter photo;

    @Override
    protected final void attachPresenter(Presenter p) {
        // The cast relies on p being a ProxyPresenter, which is why getPresenterKey returns a
        // ProxyPresenterFactory.
        final ProxyPresenter proxy = (ProxyPresenter) p;
        form = (FormControllerPresenter) proxy.getPresenter(
                "form", FormControllerPresenter.getFactory());
        // The static factory is created on first use and then shared by every instance.
        if (EventPresenter.factory == null) {
            EventPresenter.factory = new EventPresenterFactory();
        }
        photo = (EventPresenter) proxy.getPresenter(
                "photo", EventPresenter.factory);

        // Wiring happens here only when the controller already exists at attach time.
        if (controller != null) {
            controller.presenter = form;
            controller.setPhotoPresenter(photo);
        }
    }

    @Override
    protected final PresenterView getPresenterView() {
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        addState(1);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (hasState(1)) removeState(1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // State 2 is recorded only when the controller opened, so onDestroy releases it only in
        // that case.
        if (createController()) addState(2);
    }

    @Override
    protected String getScreenName() {
        return "CommonAddAdvFragment";
    }

    /**
     * Loads form 1 and opens it with the current authorization flag. Returns false when openForm
     * throws IllegalStateException; the field then keeps whatever value it had before the call.
     */
    protected boolean createController() {
        boolean success;

        BrandsRepository repository = App.getFormsManager();
        FormDataObject form = repository.loadForm(1);
        try {
            controller = repository.openForm(1, form, App.isAuthorized());
            controller.setActivity(getActivity());
            controller.setFragment(AddAdvFragment.this);
            success = true;
        } catch (IllegalStateException e) {
            success = false;
        }

        return success;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (hasState(2)) {
            if (controller != null) controller.release();
            // Passing false re-enables the filter notifier, unless the showHomeAsUp argument is
            // true.
            setHomeUpEnabled(false);

            removeState(2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;

        // Without a controller no pager is built, so pager and pagerAdapter stay null.
        if (controller == null) {
            EmptyView emptyView = (EmptyView) inflater.inflate(R.layout.empty, container, false);
            emptyView.setText(getString(R.string.eav_error_text));
            rootView = emptyView;
        } else {
            SwipeLockViewPager swipeLockViewPager = new SwipeLockViewPager(this, getActivity());
            pager = swipeLockViewPager;
            pager.setId(R.id.pager);
            // Swiping is off, so steps change only through goToStep and the refresh item.
            pager.swipeEnabled = false;

            pagerAdapter = new FormPagerAdapter(this, getChildFragmentManager());
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    updateTitle();
                    // Up navigation is enabled on any page after the first; page 0 gives false.
                    setHomeUpEnabled(position > 0);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            pager.setAdapter(pagerAdapter);

            rootView = swipeLockViewPager;
        }

        addState(4);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears the page listener added in onCreateView, because a new pager and listener are
        // built with each view.
        if (pager != null) pager.clearOnPageChangeListeners();

        removeState(4);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (controller != null) {
            // Uses the saved page if there is one, otherwise the firstStep argument. The page is
            // set before the controller's saved state is restored.
            int page = savedInstanceState != null ? savedInstanceState.getInt("currentPage", getFirstStep()) : getFirstStep();
            goToStep(page);
            if (savedInstanceState != null)
                controller.restoreState(savedInstanceState.getBundle("controllerState"));
            updateTitle();
        }

        addState(8);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (controller != null) {
            // Presenters are bound only while resumed; onPause clears their views again.
            form.bindView(controller);
            photo.setView(controller.getPhotoController());
        }

        addState(32);
    }

    @Override
    public void onPause() {
        super.onPause();

        form.view = null;
        photo.view = null;

        removeState(32);
    }

    @Override
    protected final PresenterFactory getPresenterKey() {
        return new ProxyPresenterFactory();
    }

    protected void updateTitle() {
        // The step number is 1-based: page 0 shows step 1.
        setTitle(getString(R.string.title_add, controller.getCurrentPage() + 1));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Nothing is saved without a controller, so a restore then falls back to the first step.
        if (controller != null) {
            outState.putBundle("controllerState", controller.saveState());
            outState.putInt("currentPage", controller.getCurrentPage());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Item id 1 is the refresh action handled in onOptionsItemSelected.
        MenuItemCompat.setShowAsAction(menu.add(Menu.NONE, 1, Menu.NONE, R.string.ab_refresh).setIcon(R.drawable.ic_refresh_white_24dp),
                MenuItem.SHOW_AS_ACTION_ALWAYS);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            case 1:
                if (controller != null) {
                    controller.reload();
                    // After reload the pager jumps, without smooth scrolling, to whatever page the
                    // controller reports.
                    pager.setCurrentItem(controller.getCurrentPage(), false);
                }
                // The refresh item counts as handled even when there is no controller.
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    public final boolean handleBackPressed() {
        // Back is consumed only while the pager is past the first step. For example, with
        // firstStep 0 and pager item 2 it goes to page 1 and returns true; on item 0 it returns
        // false, so the caller handles back itself.
        boolean success = controller != null && pager.getCurrentItem() > getFirstStep();
        if (success) {
            int page = controller.getCurrentPage() - 1;
            if (page >= 0) goToStep(page);
        }
        return success;
    }

    protected final int getFirstStep() {
        // The firstStep argument defaults to 0 when it or the arguments are absent.
        return getArguments() != null ? getArguments().getInt("firstStep", 0) : 0;
    }

    @Override
    public final ItemFormController getModel() {
        return controller;
    }

    @Override
    public final void refreshForm() {
        // move to the next step if there is one
        int newPage = controller.getCurrentPage() + 1;

        // On the last page (index 4 of 5) the form stays where it is.
        if (newPage < pagerAdapter.getCount()) goToStep(newPage);
    }

    /**
     * Setting the pager item fires onPageSelected when the page changes, and that updates the
     * title and Up state.
     */
    private void goToStep(int newPage) {
        controller.setCurrentPage(newPage);
        pager.setCurrentItem(newPage);
    }

    @Override
    public final void setPhotoUri(Uri uri) {
        if (controller != null) controller.getPhotoController().onPhotoSelected(uri);
    }

    @Override
    public final void setPhotoEnabled(boolean enabled) {
        if (controller != null) controller.getPhotoController().onCaptureResult(enabled);
    }

    @Override
    public final void onAddressSelected(Address address) {
        if (controller != null) controller.setAddress(address);
    }

    @Override
    public final void showBrandResult(Pair result) {
        if (controller != null) controller.onBrandResult(result);
    }

    @Override
    public final void showModelResult(Pair result) {
        if (controller != null) controller.onModelResult(result);
    }

    @Override
    public final void showGroupedResult(LinkedHashMap result) {
    }

    @Override
    public final void showPair(Pair result) {
        if (controller != null) controller.onPair(result);
    }

    @Override
    public final Provider getProvider() {
        // The photo uploader is the provider; there is none without a controller.
        return controller != null ? controller.getPhotoController().uploader : null;
    }

    private void setHomeUpEnabled(boolean enabled) {
        // Does nothing when the showHomeAsUp argument is true; otherwise the filter is enabled
        // exactly when Up is disabled.
        if (getArguments() == null ? true : !getArguments().getBoolean("showHomeAsUp", false))
            filterNotifier.setFilterEnabled(!enabled);
    }

    @Override
    public final void showProgress2() {
        // Progress requests rebuild the form through reset, the same as clearContent.
        reset();
    }

    @Override
    public final void clearContent() {
        reset();
    }

    /**
     * Releases and reopens the controller, clears presenter state and pending actions, rebinds the
     * views if resumed, then returns the pager to the first step.
     */
    @Override
    public void reset() {
        if (controller != null) {
            controller.release();

            // If reopening fails, the controller is dropped and the presenters are unbound, and
            // the return skips the pager reset below.
            if (!createController()) {
                controller = null;
                if (form != null) form.view = null;
                if (photo != null) photo.view = null;
                return;
            }

            if (form != null) {
                form.view = null;
                form.clearState();
                form.pendingActions.clear();
                controller.presenter = form;
            }
            if (photo != null) {
                photo.view = null;
                // Selection caches are cleared together with the photo presenter's pending
                // actions.
                SelectionManager.clearCaches();
                photo.pendingActions.clear();
                controller.setPhotoPresenter(photo);
            }

            // State 32 is set in onResume and removed in onPause, so views are rebound only while
            // the fragment is resumed.
            if (hasState(32)) {
                form.bindView(controller);
                photo.setView(controller.getPhotoController());
            }
        }

        if (pagerAdapter != null) {
            // Refreshes the pager before it is moved back to the first step.
            pagerAdapter.notifyDataSetChanged();

            int page = getFirstStep();
            goToStep(page);
            updateTitle();
            setHomeUpEnabled(page > 0);

            // With skipFirstStep on and page 0 current, the first page's fragment is reset too;
            // its slot is null if that page is not instantiated.
            if (skipFirstStep && page == 0) {
                BaseAuthFragment fragment = pagerAdapter.pages[page];
                if (fragment != null) fragment.reset();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result goes to the controller, whatever the request code.
        controller.onActivityResult(requestCode, resultCode, data);
    }
}
