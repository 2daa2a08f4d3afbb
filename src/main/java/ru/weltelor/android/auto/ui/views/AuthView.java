/*
 * Login form view. It inflates one of two layouts, exposes the email and password fields, buttons,
 * links, message and progress bar as public fields, and wires their clicks. The register and
 * forgot links stay hidden until setRegisterUrl or setForgotUrl receives a non-empty value. Clicks
 * on the links and the login button go to AuthFirstLinkListener, AuthSecondLinkListener and
 * AuthSubmitListener; each gets this view and can read the package-private registerUrl, forgotUrl
 * and loginListener. showMessage hides the progress bar and re-enables every control. The keyboard
 * action on the password field triggers the login button when its label matches the login string.
 */
package ru.weltelor.android.auto.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.utils.library.ConfigUtils;
import ru.weltelor.android.utils.library.Styleable;

public class AuthView extends LinearLayout implements TextView.OnEditorActionListener {

    public EditText emailField;
    public EditText passwordField;

    public Button loginButton;
    public Button cancelButton;

    public TextView messageView;
    public TextView registerView;
    public TextView forgotView;

    public ProgressBar progressBar;

    private TextView headerLabel;

    /**
     * Set only through setOnLoginClickListener and left null until then; the submit listener has
     * access to it through this view.
     */
    CredentialsListener loginListener;

    /**
     * Empty until the setters run, so the links have no target before that.
     */
    String registerUrl = "";
    String forgotUrl = "";

    /**
     * Default layout, replaced by the attribute at index 0 of Styleable.AuthView when that
     * attribute is present.
     */
    private int layoutRes = R.layout.authorization_form;
    /**
     * 0 means there is no alternate layout; index 1 of the styleable can set one.
     */
    private int alternateLayoutRes = 0;


    public AuthView(Context context) {
        this(context, null);
    }

    public AuthView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, Styleable.AuthView);

        if (ta.hasValue(0)) {
            layoutRes = ta.getResourceId(0, layoutRes);
        }

        if (ta.hasValue(1)) {
            alternateLayoutRes = ta.getResourceId(1, alternateLayoutRes);
        }

        // The alternate layout is used only when it is set and the configuration is landscape. The
        // choice is made once, here in the constructor.
        boolean isAlternateMode = alternateLayoutRes != 0 && ConfigUtils.isLandscape(getResources().getConfiguration());
        int layout = isAlternateMode ? alternateLayoutRes : layoutRes;

        LayoutInflater.from(context).inflate(layout, this);

        // Both layouts must contain every id found below, because listeners and visibility are set
        // on these views without null checks.
        headerLabel = (TextView) findViewById(R.id.auth_header_label);
        cancelButton = (Button) findViewById(R.id.btn_auth_cancel);
        loginButton = (Button) findViewById(R.id.btn_auth_login);
        emailField = (EditText) findViewById(R.id.et_auth_email);
        passwordField = (EditText) findViewById(R.id.et_auth_password);
        registerView = (TextView) findViewById(R.id.tv_auth_registration);
        forgotView = (TextView) findViewById(R.id.tv_auth_forgot);
        messageView = (TextView) findViewById(R.id.tv_auth_message);
        progressBar = (ProgressBar) findViewById(R.id.auth_progress);

        registerView.setOnClickListener(new AuthFirstLinkListener(this));
        forgotView.setOnClickListener(new AuthSecondLinkListener(this));
        loginButton.setOnClickListener(new AuthSubmitListener(this));

        // The listener is attached only to the password field, so the email field's keyboard
        // action never submits.
        passwordField.setOnEditorActionListener(this);

        // Links start hidden and are shown only once a non-empty URL is set.
        registerView.setVisibility(GONE);
        forgotView.setVisibility(GONE);

        progressBar.setVisibility(GONE);

        // The TypedArray is recycled only after both attributes have been read.
        ta.recycle();
    }

    public void setRegisterUrl(String registerUrl) {
        this.registerUrl = registerUrl;
        // An empty or null URL hides the link again.
        registerView.setVisibility(TextUtils.isEmpty(registerUrl) ? GONE : VISIBLE);
    }

    public void setForgotUrl(String forgotUrl) {
        this.forgotUrl = forgotUrl;
        forgotView.setVisibility(TextUtils.isEmpty(forgotUrl) ? GONE : VISIBLE);
    }

    public void setOnCancelClickListener(OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }

    public void setOnLoginClickListener(CredentialsListener listener) {
        loginListener = listener;
    }

    public void setEmail(String email) {
        emailField.setText(email);
    }

    public String getEmail() {
        return emailField.getText().toString();
    }

    /**
     * An empty or null message hides the message view instead of showing blank text.
     */
    public final void showMessage(String message) {
        progressBar.setVisibility(GONE);

        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
            messageView.setVisibility(VISIBLE);
        } else {
            messageView.setVisibility(GONE);
        }

        // Every control is re-enabled here; this method does not disable them itself.
        emailField.setEnabled(true);
        passwordField.setEnabled(true);

        cancelButton.setEnabled(true);
        loginButton.setEnabled(true);
        registerView.setEnabled(true);
        forgotView.setEnabled(true);
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Compares label text instead of action ids, so the submit works only while the password
        // field's action label equals the login button string. It relies on the field having an
        // action label set.
        final String loginLabel = getResources().getString(R.string.auth_btn_login);
        final String imeLabel = textView.getImeActionLabel().toString();

        // IME_ACTION_PREVIOUS never submits. Returning true marks the action as handled, and false
        // leaves it to the default handling.
        if (actionId != EditorInfo.IME_ACTION_PREVIOUS) {
            if (loginLabel.equals(imeLabel)) {
                loginButton.performClick();
                return true;
            }
        }

        return false;
    }
}
