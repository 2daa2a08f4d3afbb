/*
 * Shows the about screen (version, developer and e-mail links, terms of use, update and share
 * actions) and implements the view callbacks dismiss, showNoNetwork and setDuration with a dialog
 * or toasts. onCreate reads the app config and builds the share and rate-app listeners. Both the
 * layout buttons from onCreateView and the action bar items from onCreateOptionsMenu use these
 * listeners. isSmallScreen and isLatestVersion decide, in both places, whether buttons or items
 * appear. Lifecycle steps record states 1, 2, 4 and 8 through the base class; states 1, 2 and 4
 * are removed in onDetach, onDestroy and onDestroyView.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.MenuItemCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.contracts.RefreshView;
import ru.weltelor.android.auto.ui.fragments.dialogs.InfoDialogFragment;
import ru.weltelor.android.auto.ui.presenters.DismissableView;
import ru.weltelor.android.auto.ui.presenters.NetworkPresenter;
import ru.weltelor.android.auto.ui.presenters.Presenter;
import ru.weltelor.android.auto.ui.presenters.PresenterFactory;
import ru.weltelor.android.utils.library.HtmlUtils;
import ru.weltelor.android.auto.model.objects.InfoItem;

public class AboutFragment extends BaseAuthFragment implements DismissableView {

    private static final int OPT_SHARE = 1;
    private static final int OPT_MENU_ASK = 2;

    /**
     * Holds the host activity between onAttach and onDetach; it is null outside that window.
     */
    RefreshView feedbackController;
    InfoItem config;
    NetworkPresenter presenter;

    private ShareClickListener shareListener;
    private RateAppClickListener rateAppListener;

    @Override
    protected final void attachPresenter(Presenter presenter) {
        this.presenter = (NetworkPresenter) presenter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        FragmentActivity activity = getActivity();
        try {
            // The host activity must implement RefreshView; otherwise the cast fails and is
            // rethrown with the activity in the message, so attaching fails at once.
            feedbackController = (RefreshView) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement IFeedbackController");
        }

        // State 1 marks an attached fragment; onDetach clears the activity reference only while
        // this state is present.
        addState(1);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (hasState(1)) {
            feedbackController = null;
            removeState(1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once per creation; onCreateView reads the e-mail from it, so it has to be set
        // before the view is built.
        config = App.getConfig();

        // Created here, not per view, so the layout buttons and the small-screen action bar items
        // call into the same listener objects.
        shareListener = new ShareClickListener(this);
        rateAppListener = new RateAppClickListener(this);

        setHasOptionsMenu(true);

        addState(2);
    }

    @Override
    protected final String getScreenName() {
        return "AboutFragment";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (hasState(2)) {
            removeState(2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_about, container, false);

        ImageView logoView = (ImageView) view.findViewById(R.id.logo);
        logoView.setOnClickListener(new ExternalLinkListener(this));

        TextView versionView = (TextView) view.findViewById(R.id.version);
        // Fallback used if the package lookup fails; otherwise a versionName such as "2.3" is what
        // gets substituted into about_version.
        String version = "1";
        try {
            version = getActivity().getPackageManager().getPackageInfo(
                    getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        versionView.setText(getResources().getString(R.string.about_version, version));

        TextView developerView = (TextView) view.findViewById(R.id.developer);
        developerView.setOnClickListener(new OpenSiteClickListener(this));

        TextView emailView = (TextView) view.findViewById(R.id.email);
        // TextUtils.isEmpty is true for both null and "", so a missing address hides the row
        // instead of showing an empty underlined link.
        if(TextUtils.isEmpty(config.getEmail())) {
            emailView.setVisibility(View.GONE);
        } else {
            emailView.setText(HtmlUtils.toSpanned("<u>" + config.getEmail() + "</u>"));
            emailView.setOnClickListener(new ActionClickListener(this));
        }

        View updateView = view.findViewById(R.id.update);
        // Hidden on small screens, where onCreateOptionsMenu offers the update as an action bar
        // item instead, and whenever the installed build is already the latest.
        updateView.setVisibility(isSmallScreen() || isLatestVersion() ? View.GONE : View.VISIBLE);
        updateView.setOnClickListener(rateAppListener);

        TextView termsOfUseView = (TextView) view.findViewById(R.id.terms_of_use);
        termsOfUseView.setText(HtmlUtils.toSpanned("<u>" + getString(R.string.about_terms_of_use)
                + "</u>"));
        termsOfUseView.setOnClickListener(new ActionClickListener2(this));

        View shareView = view.findViewById(R.id.share);
        shareView.setVisibility(isSmallScreen() ? View.GONE : View.VISIBLE);
        shareView.setOnClickListener(shareListener);

        addState(4);
        return view;
    }

    @Override
    public void onDestroyView() {
        removeState(4);
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setTitle(R.string.title_about);

        addState(8);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // On small screens update and share move from the layout to the action bar
        if (isSmallScreen()) {
            // The update item appears only when the config advertises a newer version code; share
            // is always added on small screens.
            if (!isLatestVersion()) {
                MenuItem update = menu.add(Menu.NONE, OPT_MENU_ASK, Menu.NONE,
                        R.string.about_update_button);
                update.setIcon(R.drawable.ic_file_download_white_24dp);
                MenuItemCompat.setShowAsAction(update, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
            }

            MenuItem share = menu.add(Menu.NONE, OPT_SHARE, Menu.NONE, R.string.ab_share);
            share.setIcon(R.drawable.ic_share_white_24dp);
            MenuItemCompat.setShowAsAction(share, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {
            case OPT_SHARE:
                if (shareListener != null) {
                    shareListener.share();
                }

                break;
            case OPT_MENU_ASK:
                if (rateAppListener != null) {
                    rateAppListener.openMarket();
                }

                break;
            default:
                // Ids other than OPT_SHARE and OPT_MENU_ASK go to the base class, and its answer
                // is returned.
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    protected final PresenterFactory getPresenterKey() {
        return NetworkPresenter.getFactory();
    }

    private boolean isSmallScreen() {
        boolean shortScreen;
        Resources resources = getResources();
        // Below API 13 the screen height is compared with about_short_view_size: a 480 px screen
        // against an 800 px dimension gives shortScreen false, so the method returns true. From
        // API 13 the result is the negation of the large_height resource.
        if (Build.VERSION.SDK_INT < 13) {
            int aboutSize = resources.getDimensionPixelSize(R.dimen.about_short_view_size);
            int availableHeight = resources.getDisplayMetrics().heightPixels;
            shortScreen = availableHeight >= aboutSize;
        } else {
            shortScreen = resources.getBoolean(R.bool.large_height);
        }

        return !shortScreen;
    }

    private static boolean isLatestVersion() {
        // True when the config's latest version code does not exceed the installed one: latest 42
        // and installed 42 give true and hide the update, while latest 43 gives false.
        return App.getConfig().getLatestVersionCode() <= App.getInstance().getVersionCode();
    }

    @Override
    public final void dismiss() {
        FragmentManager fm = getFragmentManager();
        InfoDialogFragment newFragment = new InfoDialogFragment();
        newFragment.show(fm, "terms");
    }

    @Override
    public final void showEmptyState() {
    }

    @SuppressLint("ShowToast")
    @Override
    public final void showNoNetwork() {
        // The toast is only built here and handed to App's rate limiter through its show method;
        // the ShowToast suppression covers calling makeText without show.
        App.getRateLimiter().show(Toast.makeText(getActivity(), getString(R.string
                .offline), Toast.LENGTH_LONG), 0);
    }

    @Override
    public final void setDuration(long duration) {
        // Ignores the duration and reports invalid terms of use through the same rate-limited
        // toast path as showNoNetwork.
        App.getRateLimiter().show(Toast.makeText(getActivity(),
                R.string.about_invalid_terms_of_use, Toast.LENGTH_LONG), 0);
    }

}
