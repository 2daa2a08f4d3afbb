package ru.weltelor.android.auto.ui.fragments;

import android.content.Context;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.ui.contracts.ErrorView;
import ru.weltelor.android.auto.ui.contracts.FilterView;
import ru.weltelor.android.auto.ui.contracts.RefreshableView;
import ru.weltelor.android.utils.library.ConfigUtils;
import ru.weltelor.android.utils.library.events.EventBus;
import ru.weltelor.android.utils.library.events.RequestMeta;

/**
 * Base of the app's screens. Keeps lifecycle state bits for subclasses, the host activity's error,
 * login and drawer callbacks, the two-pane flag, and sends the screen view when resumed.
 */
public abstract class BaseAuthFragment extends ContentFragment {
    private int state;
    /** Host activity's error display, login starter and drawer; null when it doesn't offer one. */
    protected ErrorView errorHandler;
    protected RefreshableView authController;
    protected FilterView filterNotifier;
    protected boolean twoPane;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        errorHandler = context instanceof ErrorView ? (ErrorView) context : null;
        authController = context instanceof RefreshableView ? (RefreshableView) context : null;
        filterNotifier = context instanceof FilterView ? (FilterView) context : null;
        twoPane = App.isLargeScreen();
    }

    @Override
    public void onDetach() {
        errorHandler = null;
        authController = null;
        filterNotifier = null;
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A screen picked in the drawer closes it; the activity forwards one reset per switch.
        if (filterNotifier != null) filterNotifier.resetFilter();
        trackScreen();
    }

    protected final void addState(int bit) {
        state |= bit;
    }

    protected final boolean hasState(int bit) {
        return (state & bit) != 0;
    }

    protected final void removeState(int bit) {
        state &= ~bit;
    }

    /** Name of the screen; the screen view falls back to it when the params carry no value. */
    protected abstract String getScreenName();

    /** Screen view params sent on resume; null sends nothing. */
    protected RequestMeta buildAnalyticsParams() {
        return null;
    }

    protected void trackScreen() {
        RequestMeta meta = buildAnalyticsParams();
        if (meta != null) {
            if (meta.value == null) meta.value = getScreenName();
            EventBus.getInstance().notifyRequest(meta);
        }
    }

    protected final String getInterfaceOrientation() {
        return ConfigUtils.isLandscape(getResources().getConfiguration()) ? "Landscape" : "Portrait";
    }

    /** Drops what was loaded for the previous account or search and loads again. */
    public void reset() {
    }

    protected void setTitle(int titleRes) {
        getActivity().setTitle(titleRes);
    }

    protected void setTitle(CharSequence title) {
        getActivity().setTitle(title);
    }

    protected final void setSubtitle(String subtitle) {
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) actionBar.setSubtitle(subtitle);
    }

    protected final void setBackgroundColorRes(int colorRes) {
        getView().setBackgroundResource(colorRes);
    }
}
