/*
 * Shows one page of a multi-page form inside a parent fragment that supplies both the form model
 * (FormControllerProvider) and paging (PagerController), with the host activity acting as
 * AdvertisementView. When showInfo is false, the page is bound to the list as soon as the fragment
 * resumes. When it is true, each onResume runs loadProfile, which goes from authorization to
 * profile to ad status, either reusing cached values or requesting them and waiting for the
 * presenter to call showProfile, showStatus, showNoNetwork or setDuration. The form appears only
 * for a user who is not banned and still has free ad slots; otherwise the info bar explains why.
 * Profile and status survive recreation through the saved-state bundle.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.api.auto.param.BaseParams;
import ru.weltelor.android.auto.app.my.MyAdsRepository;
import ru.weltelor.android.auto.app.my.ProfileCall;
import ru.weltelor.android.auto.model.objects.MyStatus;
import ru.weltelor.android.auto.model.objects.ProfileData;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.contracts.AdvertisementView;
import ru.weltelor.android.auto.ui.presenters.AddFormPresenter;
import ru.weltelor.android.auto.ui.presenters.Presenter;
import ru.weltelor.android.auto.ui.presenters.PresenterFactory;
import ru.weltelor.android.auto.ui.presenters.ProfileView2;
import ru.weltelor.android.auto.ui.views.RulesLinkListener;
import ru.weltelor.android.utils.library.ErrorHelper;
import ru.weltelor.android.utils.library.IntClamp;
import ru.weltelor.android.utils.library.base.FragmentOptions;
import ru.weltelor.android.utils.library.view.EmptyView;

/**
 * Page of the form; with showInfo set it also shows the user's ad limit status.
 */
public class FormFragment extends BaseAuthFragment implements ProfileView2 {
    /**
     * Argument keys written by createArgs and read back in onCreate.
     */
    protected static final String PAGE = "page", SHOW_BUTTON = "showButton", SHOW_INFO = "showInfo";
    /**
     * Saved-state keys for the cached status and profile, so a recreated page can skip both
     * network requests.
     */
    private static final String STATUS = "status", PROFILE = "profile";
    protected ListView list;
    protected EmptyView emptyView;
    protected LinearLayout infoContainer;
    protected TextView infoText;
    protected Button infoButton;
    private AddFormPresenter presenter;
    private MyStatus status;
    private ProfileData profile;
    private String buttonText;
    private String errorText;
    private View.OnClickListener retryListener;
    private View.OnClickListener reloadListener;
    /**
     * Set in onAttach from the parent fragment; the same parent also serves as pagerController.
     */
    FormControllerProvider formController;
    protected int page;
    protected boolean showButton;
    protected boolean showInfo;
    protected PagerController pagerController;
    protected AdvertisementView myController;

    @Override
    protected final String getScreenName() {
        return "AddFormFragment";
    }

    @Override
    protected final PresenterFactory getPresenterKey() {
        // A presenter is requested only for pages that show the info bar, which is the only case
        // in which loadProfile and showProfile read presenter.
        return showInfo ? AddFormPresenter.getFactory() : null;
    }

    @Override
    protected final void attachPresenter(Presenter toAttach) {
        presenter = (AddFormPresenter) toAttach;
    }

    protected final FragmentOptions getOptions() {
        return null;
    }

    /**
     * Builds the arguments bundle. For example, createArgs(2, true, false) gives page 2 with a
     * Continue footer and no info bar.
     */
    public static Bundle createArgs(int page, boolean showButton, boolean showInfo) {
        Bundle args = new Bundle();
        args.putInt(PAGE, page);
        args.putBoolean(SHOW_BUTTON, showButton);
        args.putBoolean(SHOW_INFO, showInfo);
        return args;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both interface casts target the parent fragment; a parent lacking either one is reported
        // as a ClassCastException that names it.
        Fragment parent = getParentFragment();
        try {
            formController = (FormControllerProvider) parent;
            pagerController = (PagerController) parent;
        } catch (ClassCastException ignored) {
            throw new ClassCastException(parent.toString() + " must implement IPagerController and IFormControllerProvider");
        }

        FragmentActivity activity = getActivity();
        try {
            myController = (AdvertisementView) activity;
        } catch (ClassCastException ignored) {
            throw new ClassCastException(activity.toString() + " must implement IMyController");
        }

        // Each lifecycle step sets its own flag bit (1 attach, 2 create, 4 view, 16 start, 32
        // resume) and its counterpart clears it; reset relies on bit 32.
        addState(1);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (hasState(1)) {
            pagerController = null;
            myController = null;
            removeState(1);
        }
    }

    // restore page state
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Missing arguments fall back to page 0 with neither a button nor an info bar.
            page = getArguments().getInt(PAGE, 0);
            showButton = getArguments().getBoolean(SHOW_BUTTON, false);
            showInfo = getArguments().getBoolean(SHOW_INFO, false);
        }
        if (savedInstanceState != null) {
            status = savedInstanceState.getParcelable(STATUS);
            profile = savedInstanceState.getParcelable(PROFILE);
        }
        // Strings and listeners are prepared once here because the error handlers below reuse them
        // on every failure.
        buttonText = getString(R.string.error_button);
        errorText = getString(R.string.error_add_load_my_stat);
        retryListener = new RetryButtonListener(this);
        reloadListener = new ReloadFormListener(this);
        addState(2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (hasState(2)) {
            removeState(2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.common_form, container, false);
        list = (ListView) root.findViewById(android.R.id.list);
        emptyView = (EmptyView) root.findViewById(R.id.empty);
        infoContainer = (LinearLayout) root.findViewById(R.id.info_container);
        infoText = (TextView) root.findViewById(R.id.info_text);
        infoButton = (Button) root.findViewById(R.id.info_button);

        list.setEmptyView(emptyView);
        list.setDivider(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.basic_light_gray)));
        list.setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.divider_height));

        // add button
        if (showButton) {
            View footer = inflater.inflate(R.layout.field_action_button, list, false);
            // Below API 19 the footer gets its form_continue background set explicitly.
            if (Build.VERSION.SDK_INT < 19) {
                footer.setBackgroundResource(R.drawable.form_continue);
            }
            Button button = (Button) footer.findViewById(R.id.control_action_button);
            button.setText(R.string.form_continue);
            button.setOnClickListener(new FormContinueListener(this, (byte) 0));
            list.addFooterView(footer);
        }

        addState(4);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (hasState(4)) {
            removeState(4);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        addState(16);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (hasState(16)) {
            removeState(16);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // loadProfile runs on every resume, so returning to the page checks profile and status
        // again unless both are cached.
        loadProfile();
        // The provider may return null; refresh is then skipped.
        if (formController.getModel() != null) {
            formController.getModel().refresh();
        }
        addState(32);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (hasState(32)) {
            removeState(32);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATUS, status);
        outState.putParcelable(PROFILE, profile);
    }

    @Override
    public final void reset() {
        // Drops the cached profile and status. They are reloaded at once only while the page is
        // resumed (flag 32), and otherwise on the next onResume.
        profile = null;
        status = null;
        if (hasState(32)) {
            loadProfile();
        }
    }

    /**
     * Decision order: without the info bar the page is bound directly. An authorized user proceeds
     * to the profile, cached or fetched. An unauthorized user gets a blocking error with a retry
     * button, or, when App.isConfigFlagSet() is true, an informational note above a usable form.
     */
    final void loadProfile() {
        if (!showInfo) {
            setFormVisible(true);
            return;
        }
        if (App.isAuthorized()) {
            if (profile == null) {
                AddFormPresenter p = presenter;
                if (App.getNetworkRunner().checkOnline(false)) {
                    // Progress and offline states go through the presenter's view; when that view
                    // is null, nothing is shown.
                    if (p.view != null) p.view.showEmptyState();
                    // No profile request is sent while AddFormPresenter.isFormOpen() is true,
                    // though the progress state is still shown.
                    if (!AddFormPresenter.isFormOpen()) {
                        MyAdsRepository repository = App.getCarsManager();
                        BaseParams params = BaseParams.createForApp();
                        repository.profileData.sendRequest(new ProfileCall(repository, params));
                    }
                } else {
                    if (p.view != null) p.view.showNoNetwork();
                }
            } else {
                // A cached profile, for example one restored from saved state, skips the request
                // and goes straight to the banned and status checks.
                showProfile(profile);
            }
        } else {
            if (!App.isConfigFlagSet()) {
                emptyView.showError(getString(R.string.add_form_auth_error), getString(R.string.not_logged_button), retryListener);
            } else {
                infoText.setText(getString(R.string.add_form_auth_message));
                infoButton.setVisibility(View.GONE);
                infoContainer.setVisibility(View.VISIBLE);
                setFormVisible(true);
            }
        }
    }

    @Override
    public final void showEmptyState() {
        // Shows progress with an empty message.
        emptyView.showProgress("");
    }

    @Override
    public final void showNoNetwork() {
        emptyView.showError(getString(R.string.error_connection), buttonText, reloadListener);
    }

    @Override
    public final void setDuration(long duration) {
        // Shows the generic load error with the reload button, then passes duration to
        // ErrorHelper.showErrorCode with the same view and text.
        emptyView.showError(errorText, buttonText, reloadListener);
        ErrorHelper.showErrorCode(duration, emptyView, errorText);
    }

    @Override
    public final void showStatus(MyStatus status) {
        this.status = status;
        // The form appears only while free slots remain. With limit 10 and 7 active, 3 remain, so
        // the page is bound, the bar is green, the button is hidden and the plural text counts 3
        // ads. With limit 5 and 5 active, 0 remain, so the form is hidden behind a red bar whose
        // button calls hideDetails on the activity.
        setFormVisible(this.status.limit - this.status.active > 0);
        // show status
        long limit = this.status.limit;
        long used = this.status.active;
        long remaining = limit - used;
        String textStatus;
        int bgColor;
        infoContainer.setVisibility(View.VISIBLE);
        infoButton.setVisibility(remaining > 0 ? View.GONE : View.VISIBLE);
        if (remaining > 0) {
            // The quantity lookup needs an int, so remaining passes through IntClamp.toInt, while
            // the long value itself is the format argument.
            textStatus = getString(R.string.add_info_positive, used, limit, getResources().getQuantityString(R.plurals.numberOfAds, IntClamp.toInt(remaining), remaining));
            bgColor = ContextCompat.getColor(getContext(), R.color.basic_green);
        } else {
            textStatus = getString(R.string.add_info_negative, used, limit);
            bgColor = ContextCompat.getColor(getContext(), R.color.basic_red);
        }
        infoText.setBackgroundColor(bgColor);
        infoText.setText(textStatus);
        infoButton.setOnClickListener(new InfoButtonListener(this, (byte) 0));
    }

    @Override
    public final void showProfile(ProfileData profile) {
        this.profile = profile;
        // A banned user sees a red bar linking to the rules and never gets the form, whatever the
        // status.
        if (this.profile.banned) {
            infoText.setText(R.string.add_banned);
            infoText.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.basic_red));
            infoButton.setText(R.string.my_list_banned_button_text);
            infoButton.setOnClickListener(new RulesLinkListener(getActivity()));
            infoButton.setVisibility(View.VISIBLE);
            infoContainer.setVisibility(View.VISIBLE);
            setFormVisible(false);
        } else {
            // For a user who is not banned, fetch the status unless AddFormPresenter.isSaving() is
            // true, or reuse the cached status.
            if (status == null) {
                AddFormPresenter p = presenter;
                if (App.getNetworkRunner().checkOnline(false)) {
                    if (p.view != null) p.view.showEmptyState();
                    if (!AddFormPresenter.isSaving()) {
                        App.getCarsManager().requestStatus();
                    }
                } else {
                    if (p.view != null) p.view.showNoNetwork();
                }
            } else {
                showStatus(status);
            }
        }
    }

    /**
     * true binds the model to the list for this page; false pins the info bar to the parent's top
     * and hides both the list and the empty view.
     */
    private void setFormVisible(boolean visible) {
        if (visible) {
            // init page
            formController.getModel().bindPage(list, page);
        } else {
            // change position to top and hide inner list
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) infoContainer.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            // Passing 0 removes the bottom anchor so it cannot conflict with the top one.
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            list.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        }
    }
}
