/*
 * Contract for showing an advertisement summary within a rubric; the methods take an AdvShort, an
 * AdvShort with a flag, or a full Advertisement with its Brand.
 */
package ru.weltelor.android.auto.ui.contracts;

import ru.weltelor.android.auto.api.auto.param.RubricParams;
import ru.weltelor.android.auto.model.objects.AdvShort;
import ru.weltelor.android.auto.model.objects.Advertisement;
import ru.weltelor.android.auto.model.objects.Brand;

public interface AdvShortView {
    void showAdvShort(AdvShort advShort, RubricParams rubricParams);

    void showAdvShortFlagged(AdvShort advShort, RubricParams rubricParams, boolean flagged);

    void showAdvertisementBrand(Advertisement advertisement, Brand brand, RubricParams rubricParams);
}
