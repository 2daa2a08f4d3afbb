package ru.weltelor.android.auto.ui.fragments;

import android.os.Bundle;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.api.auto.param.RubricParams;
import ru.weltelor.android.auto.model.forms.BrandsRepository;
import ru.weltelor.android.auto.model.objects.Advertisement;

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
            controller = repository.openForm(2, null, App.isAuthorized());
            controller.setActivity(getActivity());
            controller.setFragment(this);
            Advertisement advertisement = getArguments().getParcelable("Advertisement");
            controller.setRubric(advertisement.advId, (RubricParams) getArguments().getParcelable("RubricParams"));
            return true;
        } catch (IllegalStateException e) {
            return false;
        }
    }
}
