/*
 * Base fragment that gets a presenter from its host activity and links it to the fragment's view
 * through the lifecycle. onAttach keeps the activity as a PresenterProvider when the activity
 * implements that interface. onActivityCreated asks it for a presenter, tagged with the subclass's
 * simple name and built from getPresenterKey's factory, and passes that presenter to
 * attachPresenter. The view is attached in onResume and detached in onPause, so the presenter
 * reaches the fragment only while it is resumed.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import ru.weltelor.android.auto.ui.presenters.Presenter;
import ru.weltelor.android.auto.ui.presenters.PresenterFactory;
import ru.weltelor.android.auto.ui.presenters.View2;

public abstract class BaseFragment extends Fragment {
    private PresenterProvider presenterProvider;
    private Presenter presenter;

    @Override
    public void onAttach(final Context activity) {
        super.onAttach(activity);
        presenterProvider = getPresenterProvider();
    }

    @Override
    public void onDetach() {
        presenterProvider = null;
        super.onDetach();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both a factory and a provider are required; if either is missing, no presenter is
        // created and onResume and onPause skip it.
        if (getPresenterKey() != null && presenterProvider != null) {
            presenter = presenterProvider.createPresenter(getClass().getSimpleName(), getPresenterKey());
            attachPresenter(presenter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.attachView(getPresenterView());
        }
    }

    @Override
    public void onPause() {
        // The view is detached before super.onPause, so the presenter cannot call into the
        // fragment once it is pausing.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onPause();
    }

    protected PresenterProvider getPresenterProvider() {
        return getActivity() instanceof PresenterProvider ?
                (PresenterProvider) getActivity() : null;
    }

    /**
     * Returns null here, so a subclass gets a presenter only if it overrides this method.
     */
    protected PresenterFactory getPresenterKey() {
        return null;
    }

    protected void attachPresenter(Presenter presenter) {
    }

    /**
     * A subclass that does not implement View2 must override this, or the cast throws in onResume
     * when a presenter exists.
     */
    protected View2 getPresenterView() {
        return (View2) this;
    }

}
