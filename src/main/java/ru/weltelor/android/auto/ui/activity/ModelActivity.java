/*
 * Dialog-style activity that hosts ModelsFragment to pick one or several models and returns the
 * choice as a result. createIntent packs the picker inputs into extras, and createContentFragment
 * unpacks them for the fragment. The fragment's ModelListener callbacks finish the activity with
 * RESULT_OK. Callers decode the result with getSelectedModel for one pick or getSelectedModels for
 * several.
 */
package ru.weltelor.android.auto.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import ru.weltelor.android.auto.model.objects.Model;
import ru.weltelor.android.auto.ui.fragments.ModelsFragment;
import ru.weltelor.android.auto.ui.fragments.ModelListener;

public class ModelActivity extends BaseDialogActivity implements ModelListener {

    /**
     * Launch extra keys; createContentFragment reads the same keys back.
     */
    private static final String STATE_RUBRIC = "ModelActivity.rubric";

    private static final String STATE_SUBRUBRIC = "ModelActivity.subrubric";

    private static final String STATE_IMPORTANT = "ModelActivity.important";

    private static final String STATE_MODE = "ModelActivity.mode";

    private static final String STATE_BRAND = "ModelActivity.brand";

    private static final String STATE_START_VALUES = "ModelActivity.start_values";

    /**
     * Result keys: one pick goes under NAME_KEY and VALUE_KEY, several picks go as parallel lists
     * under NAMES_KEY and VALUES_KEY.
     */
    private static final String NAME_KEY = "ModelId";

    private static final String VALUE_KEY = "ModelValue";

    private static final String NAMES_KEY = "ModelIds";

    private static final String VALUES_KEY = "ModelValues";

    // constructors -------------------------------------------------------------------------------

    public static Intent createIntent(Context context, String rubric, String subrubric,
                                      boolean important, int mode, String brand, ArrayList<String> startValues,
                                      int width, int height, boolean fullscreen) {
        final Intent intent = new Intent(context, ModelActivity.class);
        // createDialogBundle supplies the size and fullscreen flag; the picker inputs are added to
        // the same bundle before it is copied into the extras.
        Bundle arguments = createDialogBundle(width, height, fullscreen);
        arguments.putString(STATE_RUBRIC, rubric);
        arguments.putString(STATE_SUBRUBRIC, subrubric);
        arguments.putBoolean(STATE_IMPORTANT, important);
        arguments.putInt(STATE_MODE, mode);
        arguments.putString(STATE_BRAND, brand);
        arguments.putStringArrayList(STATE_START_VALUES, startValues);
        intent.putExtras(arguments);
        return intent;
    }

    public static Pair<String, String> getSelectedModel(Intent intent) {
        Pair<String, String> model = null;
        // Returns null for a null intent or one with no single pick; presence is judged by
        // NAME_KEY alone, so the value can still be null.
        if (intent != null
                && intent.hasExtra(NAME_KEY)) {
            String name = intent.getStringExtra(NAME_KEY);
            String value = intent.getStringExtra(VALUE_KEY);
            model = new Pair<>(name, value);
        }
        return model;
    }

    public static LinkedHashMap<String, String> getSelectedModels(Intent intent) {
        LinkedHashMap<String, String> modelLinkedHashMap = null;
        if (intent != null
                && intent.hasExtra(NAMES_KEY)) {
            ArrayList<String> namesArrayList = intent.getStringArrayListExtra(NAMES_KEY);
            ArrayList<String> labelsArrayList = intent.getStringArrayListExtra(VALUES_KEY);
            modelLinkedHashMap = new LinkedHashMap<>();
            // Rebuilds the map by pairing the two lists index by index, so [a, b] with [A, B]
            // gives {a=A, b=B} in that order. A repeated key keeps its first position but takes
            // the last label.
            for (int i = 0; i < namesArrayList.size(); i++) {
                String itemKey = namesArrayList.get(i);
                String itemLabel = labelsArrayList.get(i);
                modelLinkedHashMap.put(itemKey, itemLabel);
            }
        }
        return modelLinkedHashMap;
    }

    // methods ------------------------------------------------------------------------------------

    @Override
    public final void showModel(Model model) {
        Intent intent = new Intent();
        // A null model still finishes with RESULT_OK, but the intent then has no NAME_KEY, so
        // getSelectedModel returns null.
        if (model != null) {
            intent.putExtra(NAME_KEY, model.key);
            intent.putExtra(VALUE_KEY, model.label);
        }

        finishWithResult(intent);
    }

    @Override
    public final void showModels(List models) {
        Intent intent = new Intent();
        // Keys and labels are written in the same order as parallel lists, which getSelectedModels
        // relies on; a null list yields an intent without them.
        if (models != null) {
            ArrayList<String> modelNames = new ArrayList<>();
            ArrayList<String> modelValues = new ArrayList<>();
            for (Model model : (List<Model>) models) {
                modelNames.add(model.key);
                modelValues.add(model.label);
            }
            intent.putExtra(NAMES_KEY, modelNames);
            intent.putExtra(VALUES_KEY, modelValues);
        }
        finishWithResult(intent);
    }

    @Override
    protected final Fragment createContentFragment() {
        String rubric = getIntent().getStringExtra(STATE_RUBRIC);
        String subrubric = getIntent().getStringExtra(STATE_SUBRUBRIC);
        boolean important = getIntent().getBooleanExtra(STATE_IMPORTANT, false);
        // The mode falls back to 1 when the launch intent does not set it.
        int mode = getIntent().getIntExtra(STATE_MODE, 1);
        String brand = getIntent().getStringExtra(STATE_BRAND);
        ArrayList<String> modelNames = getIntent().getStringArrayListExtra(STATE_START_VALUES);
        return ModelsFragment.newInstance(rubric, subrubric, important, mode, brand, modelNames);
    }

    // private methods ----------------------------------------------------------------------------

    private void finishWithResult(Intent intent) {
        // supportFinishAfterTransition lets a shared-element return transition run before the
        // activity closes.
        setResult(RESULT_OK, intent);
        supportFinishAfterTransition();
    }

}
