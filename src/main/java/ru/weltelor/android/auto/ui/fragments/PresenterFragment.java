package ru.weltelor.android.auto.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import ru.weltelor.android.auto.ui.presenters.Presenter;
import ru.weltelor.android.auto.ui.presenters.PresenterFactory;
import ru.weltelor.android.auto.ui.presenters.PresenterRegistry;

/**
 * Headless fragment that holds presenters so they outlive configuration changes.
 */
public final class PresenterFragment extends Fragment {
    public PresenterRegistry presenter;

    public static PresenterFragment newInstance() {
        return new PresenterFragment();
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*
         * keep the presenters storage across configuration changes
         */
        setRetainInstance(true);
        /*
         * storage for presenters
         */
        presenter = new PresenterRegistry();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Because the instance is retained, this runs only when the fragment really goes away, not
        // on rotation.
        presenter.destroy();
    }

    /**
     * Open presenter with a factory
     * @param name of the pair
     * @param factory to provide presenter when created first time
     * @return presenter
     */
    public final Presenter open(String name, PresenterFactory factory) {
        return presenter.getPresenter(name, factory);
    }
}
