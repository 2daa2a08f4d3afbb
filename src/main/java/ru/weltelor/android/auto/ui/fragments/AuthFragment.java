/*
 * Shows the login form and reports how a login attempt ends. onCreateView inflates the form under
 * its own theme, takes the register and forgot links from App config, fills in the last used email
 * on a first creation, and passes submitted credentials to LoginClickListener, which drives the
 * LoginPresenter. The presenter answers through the LoginView methods below: showEmptyState while
 * the request runs, showSuccess or showError when it ends, and showNoNetwork when offline.
 * Lifecycle steps record states 1, 4 and 8 through the base class, so onDetach and onDestroyView
 * undo a step only if it ran.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.presenters.LoginPresenter;
import ru.weltelor.android.auto.ui.presenters.LoginPresenterFactory;
import ru.weltelor.android.auto.ui.presenters.LoginView;
import ru.weltelor.android.auto.ui.presenters.Presenter;
import ru.weltelor.android.auto.ui.presenters.PresenterFactory;
import ru.weltelor.android.auto.ui.views.AuthView;
import ru.weltelor.android.utils.library.ConfigUtils;
import ru.weltelor.android.utils.library.KeyboardUtils;
import ru.weltelor.android.utils.library.api.response.ServiceUnavailableException;
import ru.weltelor.android.utils.library.authorization.api.AuthApiException;
import ru.weltelor.android.utils.library.authorization.util.AuthErrors;
import ru.weltelor.android.utils.library.events.EventBus;
import ru.weltelor.android.utils.library.events.StatusEvent;
import ru.weltelor.android.utils.library.mcc.api.info.ServiceInfo;

/**
 * Фрагмент для создания сессии пользователя
 */
public class AuthFragment extends BaseAuthFragment implements LoginView {

    /**
     * Set by attachPresenter and read by LoginClickListener on each submit; null until
     * attachPresenter runs.
     */
    LoginPresenter presenter;
    private AuthView authView;

    @Override
    protected final void attachPresenter(Presenter presenter) {
        // The cast expects a presenter built by the LoginPresenterFactory that getPresenterKey
        // returns; any other Presenter type throws ClassCastException here.
        this.presenter = (LoginPresenter) presenter;
    }

    @Override
    public void onAttach(final Context activity) {
        super.onAttach(activity);
        // State 1 is checked in onActivityCreated and cleared again in onDetach.
        addState(1);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (hasState(1)) {
            removeState(1);
        }
    }

    @Override
    protected final String getScreenName() {
        return "AuthorizationFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cloning the inflater with a themed wrapper applies Theme_Auto_Auth to this layout only
        // and leaves the activity's theme unchanged.
        LayoutInflater authInflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.Theme_Auto_Auth));
        View view = authInflater.inflate(R.layout.common_authorization, container, false);
        authView = (AuthView) view.findViewById(R.id.auth_view);
        ServiceInfo config = App.getConfig();
        authView.setRegisterUrl(config.getRegisterUrl());
        authView.setForgotUrl(config.getForgotUrl());
        authView.setOnLoginClickListener(new LoginClickListener(this));
        // A null bundle means a first creation rather than a restore, so only then is the stored
        // email offered; the isEmpty check keeps any text already in the field.
        boolean showPostpone = savedInstanceState == null;
        if (showPostpone && TextUtils.isEmpty(authView.getEmail())) {
            authView.setEmail(App.getAuthManager().storage.readLastEmail());
        }
        View cardView = view.findViewById(R.id.card_view);
        Configuration configuration = getResources().getConfiguration();
        // -2 and -1 are the ViewGroup.LayoutParams values WRAP_CONTENT and MATCH_PARENT: in
        // single-pane mode the card wraps its content in landscape and fills the width in
        // portrait.
        if (!twoPane) {
            cardView.getLayoutParams().width = ConfigUtils.isLandscape(configuration) ? -2 : -1;
        }
        // Recorded last, so the cleanup in onDestroyView runs only when a view was fully built and
        // authView is set.
        addState(4);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (hasState(4)) {
            // The keyboard is hidden while the activity still reports a focused view; without this
            // step the keyboard can stay open after the form is gone.
            View focused = getActivity().getCurrentFocus(); // need hide keyboard manually
            if (focused != null) {
                KeyboardUtils.hideKeyboard(getActivity(), focused);
            }
            // Clearing the listener removes the view's reference to LoginClickListener, which
            // holds this fragment.
            authView.setOnLoginClickListener(null);
            removeState(4);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Title and background are applied only if onAttach recorded state 1.
        if (hasState(1)) {
            setBackgroundColorRes(R.color.bg_cards_gray);
            setTitle(R.string.title_authorization);
            addState(8);
        }
    }

    @Override
    protected final PresenterFactory getPresenterKey() {
        // The factory is created on first use and kept in a static field, so every AuthFragment
        // returns the same factory object.
        if (LoginPresenter.factory == null) {
            LoginPresenter.factory = new LoginPresenterFactory();
        }
        return LoginPresenter.factory;
    }

    @Override
    public final void showSuccess() {
        // Broadcasts a successful StatusEvent, then puts authController into its loading state and
        // shows a long toast that contains the full name from the auth manager.
        EventBus eventBus = EventBus.getInstance();
        StatusEvent event = new StatusEvent();
        event.success = true;
        eventBus.notifyStatus(event);
        authController.showLoading();
        String userName = App.getAuthManager().getFullName();
        Toast.makeText(getActivity(), getString(R.string.toast_auth_login, userName), Toast.LENGTH_LONG).show();
    }

    @Override
    public final void showError(Throwable e) {
        // Every error is logged to Crashlytics and reported as a failed StatusEvent before a
        // message is chosen. An AuthApiException maps its statusCode to a string resource through
        // AuthErrors, a ServiceUnavailableException gets the service-unavailable text, and any
        // other Throwable gets the unknown-error text.
        Crashlytics.logException(e);
        EventBus eventBus = EventBus.getInstance();
        StatusEvent event = new StatusEvent();
        event.success = false;
        eventBus.notifyStatus(event);
        String message;
        if (e instanceof AuthApiException) {
            AuthApiException ex = (AuthApiException) e;
            message = getString(AuthErrors.getMessageRes(ex.statusCode));
        } else if (e instanceof ServiceUnavailableException) {
            message = getString(R.string.auth_error_service_unavailable);
        } else {
            message = getString(R.string.auth_error_unknown);
        }
        authView.showMessage(message);
    }

    @Override
    public final void setDuration(long duration) {
    }

    @Override
    public final void showEmptyState() {
        // Puts the form into its in-progress state: the progress bar and message are shown with
        // the login-in-progress text, and every input, button and link is disabled so the form
        // cannot start a second submission.
        authView.progressBar.setVisibility(View.VISIBLE);
        authView.messageView.setVisibility(View.VISIBLE);
        authView.messageView.setText(R.string.auth_login_process);
        authView.cancelButton.setEnabled(false);
        authView.forgotView.setEnabled(false);
        authView.emailField.setEnabled(false);
        authView.passwordField.setEnabled(false);
        authView.loginButton.setEnabled(false);
        authView.registerView.setEnabled(false);
    }

    @Override
    public final void showNoNetwork() {
        // Shows only the connection-error text, without the progress state that showEmptyState
        // sets.
        authView.showMessage(getString(R.string.error_connection));
    }
}
