package ru.weltelor.android.auto.ui.fragments;

import ru.weltelor.android.auto.api.auto.param.RubricParams;
import ru.weltelor.android.auto.ui.contracts.AdvertisementView;

/**
 * Receives the rubric the user has chosen.
 */
public interface RubricCallback extends AdvertisementView {

    /**
     * Passes the newly chosen rubric together with the id of the previous one.
     */
    void onRubricSelected(RubricParams newNode, long oldId);

}
