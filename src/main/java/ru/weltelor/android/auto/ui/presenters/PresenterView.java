/*
 * View contract for advertisement presenters: receives a parameter map, a loaded advertisement, or
 * an id with a name.
 */
package ru.weltelor.android.auto.ui.presenters;

import java.util.Map;

import ru.weltelor.android.auto.model.objects.Advertisement;

public interface PresenterView extends View2 {

    void showParams(Map params);

    void showAdvertisement(Advertisement result);

    void showLocation(long id, String name);
}
