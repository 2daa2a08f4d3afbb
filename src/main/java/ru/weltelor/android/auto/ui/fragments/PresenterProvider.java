/*
 * Lets BaseFragment ask its host activity for a presenter, passing the fragment's class name as
 * the tag and a factory.
 */
package ru.weltelor.android.auto.ui.fragments;

import ru.weltelor.android.auto.ui.presenters.Presenter;
import ru.weltelor.android.auto.ui.presenters.PresenterFactory;

public interface PresenterProvider {
    Presenter createPresenter(String tag, PresenterFactory factory);
}
