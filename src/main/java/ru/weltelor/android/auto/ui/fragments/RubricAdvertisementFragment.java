/*
 * Builds the edit form (type 2) for an existing advertisement. createArgs packs the rubric
 * parameters and the ad into a Bundle. createController reads both back and opens the form from
 * the brands repository with the values that formData derives. It then hands the controller the
 * activity, this fragment, an address object and the ad's id with its rubric. formData maps each
 * ad field to a form key, leaving out non-positive numbers and unset flags.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.os.Bundle;
import android.support.v4.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.api.auto.param.RubricParams;
import ru.weltelor.android.auto.model.forms.BrandsRepository;
import ru.weltelor.android.auto.model.objects.Advertisement;
import ru.weltelor.android.auto.ui.converters.ColorPairConverter;
import ru.weltelor.android.auto.ui.converters.PairConverter;
import ru.weltelor.android.auto.ui.converters.PhoneListConverter;
import ru.weltelor.android.auto.ui.converters.StringListConverter;
import ru.weltelor.android.utils.library.forms.FormDataObject;

/**
 * Edit form of one advertisement: the edit form (type 2) bound to the ad's id and rubric.
 */
public class RubricAdvertisementFragment extends AddAdvFragment {

    /**
     * The keys here must match those that createController reads. Nothing there guards against
     * missing arguments, so a fragment without this Bundle fails with an uncaught exception.
     */
    public static Bundle createArgs(RubricParams rubricParams, Advertisement advertisement) {
        Bundle args = new Bundle();
        args.putParcelable("RubricParams", rubricParams);
        args.putParcelable("Advertisement", advertisement);
        return args;
    }

    @Override
    protected boolean createController() {
        BrandsRepository repository = App.getFormsManager();
        // Only IllegalStateException turns into false. The controller field is assigned before the
        // setup calls that follow, so a throw from one of them still leaves it holding the opened
        // form.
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
        // Brand and model are id pairs with an empty label, so brandId 12 becomes the pair ("12",
        // "").
        data.putValue("Brand", PairConverter.pairToJson(new Pair<>(String.valueOf(ad.brandId), "")));
        data.putValue("Model", PairConverter.pairToJson(new Pair<>(String.valueOf(ad.modelId), "")));
        data.putValue("Year", String.valueOf(ad.year));
        data.putValue("Mileage", String.valueOf(ad.mileage));
        String color = String.valueOf(ad.color);
        // The pair keeps the ad's color code as its first part and takes its label from the config
        // holder by that code.
        data.putValue("Color", ColorPairConverter.pairToJson(new Pair<>(color, App.getConfigHolder().getColor(color))));
        data.putValue("Price", String.valueOf(ad.price));
        data.putValue("Details", ad.details);
        data.putValue("Phone", PhoneListConverter.phoneListToJson(new ArrayList<>(ad.phones)));
        data.putValue("Email", ad.email);
        data.putValue("i_razdel", ad.section);
        data.putValue("rubricid", ad.rubricId);
        data.putValue("Modification", StringListConverter.listToJson(new ArrayList<>(ad.modifications)));
        // keys and values are parallel arrays of 25 entries each, so a new field must go in at the
        // same index in both.
        String[] keys = {"Status", "BodyType", "Gearbox", "Drive", "Fuel", "Rudder", "EngineType", "Destiny", "CabinType",
                "Type", "Material", "HoleCount", "Count", "Seasonality", "Spikes", "Width", "Height", "Species",
                "EnginePower", "Displacement", "AxisCount", "VanVolume", "Seats", "MotoHours", "Capacity"};
        // Capacity alone is scaled: capacity 3 is written as "3000".
        long[] values = {ad.status, ad.bodyType, ad.gearbox, ad.drive, ad.fuel, ad.rudder, ad.engineType, ad.destiny, ad.cabinType,
                ad.type, ad.material, ad.holeCount, ad.count, ad.seasonality, ad.spikes, ad.width, ad.height, ad.species,
                ad.enginePower, ad.displacement, ad.axisCount, ad.vanVolume, ad.seats, ad.motoHours, ad.capacity * 1000};
        for (int i = 0; i < keys.length; i++) {
            // A zero or negative value leaves its key unset, so the form shows that field empty.
            if (values[i] > 0) data.putValue(keys[i], String.valueOf(values[i]));
        }
        // dictionary keys of the sizes are written without a zero fraction ("17", "114.3")
        String[] sizes = {"Diameter", "WheelWidth", "HoleDiameter", "Sortie"};
        float[] sizeValues = {ad.diameter, ad.wheelWidth, ad.holeDiameter, ad.sortie};
        for (int i = 0; i < sizes.length; i++) {
            float size = sizeValues[i];
            // 17.0f equals (long) 17 and is written as "17"; 114.3f does not, so it is written as
            // "114.3".
            if (size > 0) data.putValue(sizes[i], size == (long) size ? String.valueOf((long) size) : String.valueOf(size));
        }
        // Written only when positive, as String.valueOf gives it, without the trimming that the
        // sizes get.
        if (ad.engineCapacity > 0) data.putValue("EngineCapacity", String.valueOf(ad.engineCapacity));
        // Flags are written as "1" only when set; false leaves the key out.
        if (ad.chaffer) data.putValue("Chaffer", "1");
        if (ad.exchange) data.putValue("Exchange", "1");
        // each option under the form field of its group
        Map<String, List<String>> groups = App.getConfigHolder().groupOptions(ad.options, rubric.rubric, rubric.subrubric);
        // The config holder groups the ad's options for this rubric and subrubric. Each group key
        // gets its option list as JSON and is written after every fixed field.
        for (Map.Entry<String, List<String>> group : groups.entrySet()) {
            data.putValue(group.getKey(), StringListConverter.listToJson(new ArrayList<>(group.getValue())));
        }
        return data;
    }
}
