package ru.weltelor.android.auto.ui.fragments;

import android.os.Bundle;
import android.support.v4.util.Pair;

import java.util.ArrayList;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.api.auto.param.RubricParams;
import ru.weltelor.android.auto.model.forms.BrandsRepository;
import ru.weltelor.android.auto.model.objects.Advertisement;
import ru.weltelor.android.auto.ui.converters.ColorPairConverter;
import ru.weltelor.android.auto.ui.converters.PairConverter;
import ru.weltelor.android.auto.ui.converters.PhoneListConverter;
import ru.weltelor.android.utils.library.forms.FormDataObject;

/**
 * Edit form of one advertisement: the edit form (type 2) bound to the ad's id and rubric.
 */
public class RubricAdvertisementFragment extends AddAdvFragment {

    public static Bundle createArgs(RubricParams rubricParams, Advertisement advertisement) {
        Bundle args = new Bundle();
        args.putParcelable("RubricParams", rubricParams);
        args.putParcelable("Advertisement", advertisement);
        return args;
    }

    @Override
    protected boolean createController() {
        BrandsRepository repository = App.getFormsManager();
        try {
            Advertisement advertisement = getArguments().getParcelable("Advertisement");
            RubricParams rubric = getArguments().getParcelable("RubricParams");
            controller = repository.openForm(2, formData(rubric, advertisement), App.isAuthorized());
            controller.setActivity(getActivity());
            controller.setFragment(this);
            controller.setAddress(new CommonEditAdvFragment$1(this, advertisement.cityCode, advertisement));
            controller.setRubric(advertisement.advId, rubric);
            return true;
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /**
     * The ad's own values under the edit form's keys (RubricStore), in the formats the form's
     * converters read; brand and model labels are filled in from the loaded brands.
     */
    private static FormDataObject formData(RubricParams rubric, Advertisement ad) {
        FormDataObject data = new FormDataObject();
        data.putValue("__rub", rubric.rubric);
        data.putValue("__srub", rubric.subrubric);
        data.putValue("Brand", PairConverter.pairToJson(new Pair<>(String.valueOf(ad.brandId), "")));
        data.putValue("Model", PairConverter.pairToJson(new Pair<>(String.valueOf(ad.modelId), "")));
        data.putValue("Year", String.valueOf(ad.year));
        data.putValue("Mileage", String.valueOf(ad.mileage));
        String color = String.valueOf(ad.color);
        data.putValue("Color", ColorPairConverter.pairToJson(new Pair<>(color, App.getConfigHolder().getColor(color))));
        data.putValue("Price", String.valueOf(ad.price));
        data.putValue("Details", ad.details);
        data.putValue("Phone", PhoneListConverter.phoneListToJson(new ArrayList<>(ad.phones)));
        data.putValue("Email", ad.email);
        return data;
    }
}
