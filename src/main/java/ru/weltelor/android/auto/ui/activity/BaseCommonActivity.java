/*
 * Shared behaviour for the app's main screens: auth listener registration, a one-time "Opened by
 * link" event, error codes turned into messages, and permission and activity results routed to the
 * content fragment. Each result goes only to a fragment that implements the matching contract
 * interface. Each instance adds its AuthorizationCallback to the storage listeners in onCreate and
 * removes it in onDestroy. The preference watcher stays registered only while at least one
 * listener is present. Subclasses supply refreshContent, which refreshCurrentFragment and
 * showLoading call before they notify the fragment.
 */
package ru.weltelor.android.auto.ui.activity;

import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.LinkedHashMap;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.api.auto.AutoApiException;
import ru.weltelor.android.auto.app.guests.HubCall;
import ru.weltelor.android.auto.app.guests.RequestHub;
import ru.weltelor.android.auto.app.location.Address;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.contracts.AddressCallback;
import ru.weltelor.android.auto.ui.contracts.ClearableView;
import ru.weltelor.android.auto.ui.contracts.ErrorView;
import ru.weltelor.android.auto.ui.contracts.PairResultView;
import ru.weltelor.android.auto.ui.contracts.PairView;
import ru.weltelor.android.auto.ui.contracts.ProgressView;
import ru.weltelor.android.auto.ui.contracts.ProviderView;
import ru.weltelor.android.auto.ui.contracts.RefreshableView;
import ru.weltelor.android.utils.library.LibraryStrings;
import ru.weltelor.android.utils.library.api.response.ServiceUnavailableException;
import ru.weltelor.android.utils.library.authorization.model.AuthStateWatcher;
import ru.weltelor.android.utils.library.authorization.model.AuthStorage;
import ru.weltelor.android.utils.library.events.EventBus;
import ru.weltelor.android.utils.library.events.QueryBuilder;
import ru.weltelor.android.utils.library.media.MediaPicker;
import ru.weltelor.android.utils.library.media.UriReceiver;
import ru.weltelor.android.utils.library.view.EmptyView;

public abstract class BaseCommonActivity extends BaseAppBarActivity implements RefreshableView, ErrorView {

    /**
     * Kept so the same instance can be removed from the storage listeners in onDestroy.
     */
    private AuthorizationCallback eventLogger;
    /**
     * True while the link-open event is still due; saved in onSaveInstanceState so recreation
     * neither drops nor repeats it.
     */
    private boolean openedByLink = false;

    @Override
    protected void preCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // After recreation the saved flag wins, so an event already logged is not sent again
            // after a rotation.
            openedByLink = savedInstanceState.getBoolean("shouldLogOpenedByLink", false);
        } else {
            // On a fresh start, only subclasses whose usesDrawer returns true try to log the
            // event.
            openedByLink = usesDrawer();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventLogger = new AuthorizationCallback(this, (byte) 0);
        AuthStorage storage = App.getAuthManager().storage;
        storage.listeners.add(eventLogger);
        // the preference watcher is registered together with the first listener
        if (storage.preferenceListener == null) {
            storage.preferenceListener = new AuthStateWatcher(storage);
            storage.getPrefs().registerOnSharedPreferenceChangeListener(storage.preferenceListener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AuthStorage storage = App.getAuthManager().storage;
        storage.listeners.remove(eventLogger);
        // the preference watcher is dropped once no listener is left
        if (storage.listeners.size() == 0) {
            storage.getPrefs().unregisterOnSharedPreferenceChangeListener(storage.preferenceListener);
            storage.preferenceListener = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start until the extras supply a source or an activity; after that the flag
        // clears and later starts skip this.
        if (openedByLink && getIntent() != null && getIntent().getExtras() != null) {
            boolean haveInfo = false;
            Bundle data = getIntent().getExtras();
            String from = data.getString("from");
            String activity = data.getString("activity");

            // Missing parts get placeholders. For example, an absent from with activity "search"
            // logs Description "search_unknown". If both are absent nothing is logged and the flag
            // stays set, so the next start checks again.
            if (!TextUtils.isEmpty(from) || !TextUtils.isEmpty(activity)) {
                haveInfo = true;
                if (TextUtils.isEmpty(from)) {
                    from = "unknown";
                }
                if (TextUtils.isEmpty(activity)) {
                    activity = "main";
                }

                QueryBuilder builder = new QueryBuilder("Opened by link");
                builder.addParam("From", from);
                builder.addParam("Activity", activity);
                builder.addParam("Description", activity + "_" + from);
                EventBus.getInstance().notifyQuery(builder);
            }

            openedByLink = !haveInfo;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one preCreate reads.
        outState.putBoolean("shouldLogOpenedByLink", openedByLink);
    }

    /**
     * Resets cookies and the crash-report user, rebuilds the subclass content, then asks a
     * ClearableView fragment to drop its data.
     */
    public final void refreshCurrentFragment() {
        App.resetCookies();
        App.updateCrashlyticsUser();

        refreshContent();
        Fragment contentFragment = getContentFragment();
        if (contentFragment instanceof ClearableView) {
            ((ClearableView) contentFragment).clearContent();
        }
    }

    @Override
    public final void showLoading() {
        App.resetCookies();
        App.updateCrashlyticsUser();

        refreshContent();
        Fragment contentFragment = getContentFragment();
        if (contentFragment instanceof ProgressView) {
            ((ProgressView) contentFragment).showProgress2();
        }

        RequestHub manager = App.getUserDataManager();
        String userId = App.getAuthManager().storage.getAccount().userId;
        manager.listTask.sendRequest(new HubCall(manager, userId));
    }

    @Override
    public final void showThrowable(Throwable error, String defaultMessage) {
        // AutoApiException carries its own code and text. Service-unavailable maps to -2, and any
        // other error to -1, which showEmptyError leaves with the caller's default message.
        if (error instanceof AutoApiException) {
            AutoApiException ex = (AutoApiException) error;
            showEmptyError(ex.errorCode, null, ex.errorText);
        } else if (error instanceof ServiceUnavailableException) {
            showEmptyError(-2L, null, defaultMessage);
        } else {
            showEmptyError(-1L, null, defaultMessage);
        }
    }

    @Override
    public final void showError(long errorCode, String errorText) {
        showEmptyError(errorCode, null, errorText);
    }

    @Override
    public final void showEmptyError(long errorCode, EmptyView errorView, String errorText) {
        // -2 always replaces the text with the service-unavailable string. 400 shows nothing and
        // restarts the app on UnsupportedActivity in a new, cleared task. The other listed codes
        // swap in their own strings, and unlisted codes keep the given text.
        if (errorCode == -2L) {
            errorText = getString(R.string.error_service_unavailable);
        } else {
            if (errorCode == 400L) {
                Intent intent = UnsupportedActivity.createIntent(this);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                return;
            }
            if (errorCode == 4L) {
                errorText = getString(R.string.error_unauthorized);
                if (errorView != null) {
                    // For code 4 the error view also gets a login action button, and logout
                    // happens whether or not a view was given.
                    errorView.setAction(errorText, getString(R.string.not_logged_button), new CommonActivityClickListener(this));
                }
                App.getAuthManager().logout();
            } else if (errorCode == -3L) {
                errorText = getString(R.string.error_connection);
            } else if (errorCode == 3L) {
                errorText = getString(R.string.error_adv_not_found);
            } else if (errorCode == 6L) {
                errorText = getString(R.string.error_access_denied);
            } else if (errorCode == 5L) {
                errorText = getString(R.string.error_user_banned);
            } else if (errorCode == 1000L) {
                errorText = getString(R.string.error_max_storage_size_reached);
            }
        }
        // Without an error view the message goes to a long toast.
        if (errorView == null) {
            Toast.makeText(this, errorText, Toast.LENGTH_LONG).show();
        } else {
            errorView.setMessageText(errorText);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Fragment fragment = getContentFragment();
        if (fragment instanceof ProviderView) {
            MediaPicker provider = ((ProviderView) fragment).getProvider();
            // Only a fragment exposing a MediaPicker gets results, and only for codes 5 or 6 or
            // the picker's own stored request code.
            if (provider != null && (6 == requestCode
                    || 5 == requestCode
                    || provider.requestCode == requestCode)) {
                // Exactly one result must come back and it must be granted; denials and
                // multi-permission results are ignored.
                if (grantResults.length == 1) {
                    if (PackageManager.PERMISSION_GRANTED == grantResults[0]) {
                        switch (requestCode) {
                            case 5:
                                provider.openCamera();
                                break;
                            case 6:
                                // Code 6 re-checks the picker's permission first; if it is still
                                // missing it asks again with 6, which returns to this method.
                                if (!provider.hasPermission()) {
                                    provider.requestPermission(6);
                                } else if (provider.hasCamera() && MediaPicker.isVideoCaptureAvailable()) {
                                    provider.startCaptureChooser(MediaStore.ACTION_VIDEO_CAPTURE,
                                            4,
                                            "video/*",
                                            3,
                                            provider.context.getString(LibraryStrings.choose_video));
                                } else {
                                    provider.startPicker("video/*", 3);
                                }
                                break;
                            default:
                                // A match on the picker's own request code clears its pending file
                                // and resets its request code to -1.
                                if (provider.pendingFile != null) {
                                    provider.pendingFile = null;
                                }
                                provider.requestCode = -1;
                                break;
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code goes to the content fragment only if it implements the matching
        // interface; otherwise the result is dropped.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    Fragment fragment = getContentFragment();
                    if (fragment instanceof UriReceiver) {
                        UriReceiver callback = (UriReceiver) fragment;
                        // From API 18, multi-select results arrive as ClipData and each non-null
                        // URI is passed on separately; otherwise the single data URI is used.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && data.getClipData() != null) {
                            ClipData clip = data.getClipData();
                            for (int i = 0; i < clip.getItemCount(); ++i) {
                                Uri itemUri = clip.getItemAt(i).getUri();
                                if (itemUri != null) {
                                    callback.onUriReceived(itemUri);
                                }
                            }
                        } else if (data.getData() != null) {
                            callback.onUriReceived(data.getData());
                        }
                    }
                }
                break;

            case 2: {
                // The photo result is delivered on cancel too, with false, so the fragment can
                // clean up.
                boolean captured = resultCode == RESULT_OK;
                Fragment fragment = getContentFragment();
                if (fragment instanceof UriReceiver) {
                    ((UriReceiver) fragment).onPhotoResult(captured);
                }
                break;
            }

            case 3:
                if (resultCode == RESULT_OK) {
                    // May be null when the address dialog returned without an address.
                    Address address = AddressActivity.getAddress(data);
                    Fragment fragment = getContentFragment();
                    if (fragment instanceof AddressCallback) {
                        ((AddressCallback) fragment).onAddressSelected(address);
                    }
                }
                break;

            case 4:
                if (resultCode == RESULT_OK) {
                    // Codes 4 to 7 parse results from the brand, color and model pickers with
                    // those activities' own helpers.
                    Pair pair = BrandActivity.parseBrandResult(data);
                    Fragment fragment = getContentFragment();
                    if (fragment instanceof PairResultView) {
                        ((PairResultView) fragment).showBrandResult(pair);
                    }
                }
                break;

            case 5:
                if (resultCode == RESULT_OK) {
                    Pair pair = ColorActivity.parseColorResult(data);
                    Fragment fragment = getContentFragment();
                    if (fragment instanceof PairView) {
                        ((PairView) fragment).showPair(pair);
                    }
                }
                break;

            case 6:
                if (resultCode == RESULT_OK) {
                    Pair pair = ModelActivity.getSelectedModel(data);
                    Fragment fragment = getContentFragment();
                    if (fragment instanceof PairResultView) {
                        ((PairResultView) fragment).showModelResult(pair);
                    }
                }
                break;

            case 7:
                if (resultCode == RESULT_OK) {
                    LinkedHashMap result = ModelActivity.getSelectedModels(data);
                    Fragment fragment = getContentFragment();
                    if (fragment instanceof PairResultView) {
                        ((PairResultView) fragment).showGroupedResult(result);
                    }
                }
                break;

            // 11 is the code used by BaseDrawerActivity.startDialogForResult; subclasses consume
            // it through handleIntentAction.
            case 11:
                if (resultCode == RESULT_OK) {
                    handleIntentAction(data);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Hook for results of dialogs started with code 11; the default ignores them.
     */
    protected void handleIntentAction(Intent data) {
        // Do nothing
    }

    /**
     * Subclasses returning true get link-open logging on a fresh start.
     */
    protected boolean usesDrawer() {
        return false;
    }

    /**
     * Rebuilds activity-level content; called before the fragment is cleared or shown loading.
     */
    protected abstract void refreshContent();
}
