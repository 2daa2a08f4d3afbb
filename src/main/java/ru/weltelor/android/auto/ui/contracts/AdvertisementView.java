/*
 * Contract for an advertisement screen that can move to a rubric or another advertisement and
 * toggle its detail section.
 */
package ru.weltelor.android.auto.ui.contracts;

import ru.weltelor.android.auto.api.auto.param.RubricParams;
import ru.weltelor.android.auto.model.objects.Advertisement;

public interface AdvertisementView {
    void openRubric(RubricParams rubricParams);

    void openAdvertisement(RubricParams rubricParams, Advertisement advertisement);

    void showDetails();

    void hideDetails();
}
