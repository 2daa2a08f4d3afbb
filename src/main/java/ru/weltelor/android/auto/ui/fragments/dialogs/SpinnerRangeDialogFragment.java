/*
 * Lets the user pick a lower and an upper bound for a field from two spinners over the same list
 * of labels, and reports the pair as JSON to its target fragment. Keys and labels arrive as
 * parallel lists, are copied in onCreate and may get a neutral row with a null key in front.
 * onCreateDialog builds the spinners and leaves the positive button to SpinnerRangeShowListener,
 * whose SpinnerRangeClickListener calls isValid and then sendResult. Cancelling sends the bounds
 * received on entry.
 */
package ru.weltelor.android.auto.ui.fragments.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.converters.SimpleRangeConverter;

public final class SpinnerRangeDialogFragment extends DialogFragment {

    protected String name;
    protected ArrayList keys;
    protected ArrayList values;
    protected boolean important;
    protected String minSelected;
    protected String maxSelected;

    public SpinnerRangeDialogFragment() {
    }

    public static SpinnerRangeDialogFragment newInstance(String name, String title, String neutral, Map values, String minSelected, String maxSelected, boolean important) {
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putString("label", title);
        args.putString("neutral", neutral);
        args.putStringArrayList("keys", new ArrayList<>(values.keySet()));
        args.putStringArrayList("values", new ArrayList<>(values.values()));
        args.putString("minSelected", minSelected);
        args.putString("maxSelected", maxSelected);
        args.putBoolean("important", important);

        SpinnerRangeDialogFragment fragment = new SpinnerRangeDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        name = getArguments().getString("name");
        // Copies, so inserting the neutral row changes only this instance's lists and not the
        // arguments.
        keys = new ArrayList<>(getArguments().getStringArrayList("keys"));
        values = new ArrayList<>(getArguments().getStringArrayList("values"));
        minSelected = getArguments().getString("minSelected");
        maxSelected = getArguments().getString("maxSelected");
        important = getArguments().getBoolean("important");
    }

    @Override
    @NonNull
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        String title = getArguments().getString("label");
        String neutral = getArguments().getString("neutral");

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.field_minmax_item, null);

        // A null key marks the neutral row; keys [1,2,5] become [null,1,2,5] and every index
        // shifts by one, which is why the selections below are looked up with indexOf after this
        // step.
        if (!important && neutral != null) {
            values.add(0, neutral);
            keys.add(0, null);
        }

        Spinner spinnerMin = (Spinner) view.findViewById(R.id.spinner_min_value);
        Spinner spinnerMax = (Spinner) view.findViewById(R.id.spinner_max_value);

        // Two adapters over the same values list, so both spinners show identical rows whose
        // indexes match keys.
        ArrayAdapter<String> adapterMin = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, values);
        ArrayAdapter<String> adapterMax = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, values);
        adapterMin.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapterMax.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinnerMin.setAdapter(adapterMin);
        spinnerMax.setAdapter(adapterMax);

        // A null bound leaves the spinner on row 0, which is the neutral row when one was added;
        // the false argument selects the row without animation.
        if (minSelected != null) {
            spinnerMin.setSelection(keys.indexOf(minSelected), false);
        }

        if (maxSelected != null) {
            spinnerMax.setSelection(keys.indexOf(maxSelected), false);
        }

        AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setPositiveButton(android.R.string.ok, null)
                .setOnCancelListener(this)
                .setView(view)
                .create();
        // The OK listener is attached on show, because a listener passed to the builder would let
        // the dialog close even when isValid rejects the bounds.
        alertDialog.setOnShowListener(new SpinnerRangeShowListener(this, spinnerMin, spinnerMax));
        return alertDialog;
    }

    /**
     * Two rules are checked in order, with a toast for the first one broken: an important field
     * needs at least one bound, and when both bounds are present the lower must not exceed the
     * upper. A single bound, or no bound on an optional field, passes.
     */
    protected final boolean isValid(String minValue, String maxValue) {
        boolean valid = false;

        if (important && TextUtils.isEmpty(minValue) && TextUtils.isEmpty(maxValue)) {
            Toast.makeText(getActivity(), R.string.field_required, Toast.LENGTH_LONG).show();
        } else if (!TextUtils.isEmpty(minValue) && !TextUtils.isEmpty(maxValue) && compareBounds(minValue, maxValue) > 0) {
            Toast.makeText(getActivity(), R.string.field_min_bigger_max, Toast.LENGTH_LONG).show();
        } else {
            valid = true;
        }

        return valid;
    }

    /**
     * Compares as numbers when both strings parse as BigDecimal, so "10" is above "9" and "1.0"
     * equals "1". If either fails to parse, it falls back to string order, where "10" sorts before
     * "9".
     */
    private static int compareBounds(String a, String b) {
        try {
            return new BigDecimal(a).compareTo(new BigDecimal(b));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Reports the bounds held on entry, so a cancel leaves the previous range.
        sendResult(Activity.RESULT_CANCELED, minSelected, maxSelected);
    }

    /**
     * Packs the bounds into a map under min and max, either of which may be null, and turns it
     * into JSON with SimpleRangeConverter. It hands that JSON, with the name and the important
     * flag, to the target fragment's onActivityResult.
     */
    final void sendResult(int resultCode, String resultMinValue, String resultMaxValue) {
        Intent intent = new Intent();
        intent.putExtra("name", name);
        intent.putExtra("important", important);
        Map<String, String> resultMap = new HashMap<>();
        resultMap.put("min", resultMinValue);
        resultMap.put("max", resultMaxValue);
        String valueToSend = new SimpleRangeConverter().mapToJson(resultMap);
        intent.putExtra("value", valueToSend);
        getTargetFragment().onActivityResult(getTargetRequestCode(), resultCode, intent);
    }
}
