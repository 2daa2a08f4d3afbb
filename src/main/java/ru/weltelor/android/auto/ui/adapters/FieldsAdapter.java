/*
 * Feeds a list view with one input widget per form field, taking the fields from the form
 * controller's map for one form id. notifyDataSetChanged copies that map's keys and values into
 * position-indexed lists, and getCount, getItem and getPosition read those lists rather than
 * ArrayAdapter's own storage. getView switches on each field's rubricId to reuse or create the
 * matching widget inside a frame. It fills that widget from the field's data and wires it back to
 * the form controller, which receives value changes and serves dialogs. The locked flag widens
 * when failed validation is highlighted.
 */
package ru.weltelor.android.auto.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import ru.weltelor.android.auto.model.forms.ItemFormController;
import ru.weltelor.android.auto.model.rubric.store.item.RubricItem;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.field.ActionButtonField;
import ru.weltelor.android.auto.ui.field.AddressField;
import ru.weltelor.android.auto.ui.field.CheckBoxField;
import ru.weltelor.android.auto.ui.field.ClickDialogField;
import ru.weltelor.android.auto.ui.field.ColorField;
import ru.weltelor.android.auto.ui.field.DialogValueField;
import ru.weltelor.android.auto.ui.field.EmailField;
import ru.weltelor.android.auto.ui.field.ExpanderField;
import ru.weltelor.android.auto.ui.field.FieldView;
import ru.weltelor.android.auto.ui.field.HeaderField;
import ru.weltelor.android.auto.ui.field.MinMaxField;
import ru.weltelor.android.auto.ui.field.MultiValueField;
import ru.weltelor.android.auto.ui.field.NumberField;
import ru.weltelor.android.auto.ui.field.PhoneListField;
import ru.weltelor.android.auto.ui.field.PhotoField;
import ru.weltelor.android.auto.ui.field.RangeDialogField;
import ru.weltelor.android.auto.ui.field.RangeField;
import ru.weltelor.android.auto.ui.field.RulesLinkField;
import ru.weltelor.android.auto.ui.field.SelectableListField;
import ru.weltelor.android.auto.ui.field.SelectionField;
import ru.weltelor.android.auto.ui.field.SelectorField;
import ru.weltelor.android.auto.ui.field.TextAreaField;

/**
 * No field data is loaded at construction; the list stays empty until notifyDataSetChanged or
 * setLocked is first called.
 */
public final class FieldsAdapter extends ArrayAdapter<RubricItem> {

    /**
     * Current snapshot of the form's fields by key; it is replaced, not edited, on each
     * notifyDataSetChanged.
     */
    protected LinkedHashMap<String, RubricItem> fieldMap = new LinkedHashMap<String, RubricItem>();
    /**
     * Keys of fieldMap in its iteration order; list position i maps to keys.get(i), so this list
     * defines both row order and row count.
     */
    protected ArrayList<String> keys = new ArrayList<String>();
    /**
     * Values in the same order as keys, used only for the reverse lookup in indexOfField.
     */
    protected ArrayList<RubricItem> values = new ArrayList<RubricItem>();
    protected ItemFormController formModel;
    protected LayoutInflater inflater;
    /**
     * Selects which form's fields the controller returns.
     */
    protected int formId;
    /**
     * When true, empty fields that fail validation are also marked invalid; see shouldShowInvalid.
     */
    protected boolean locked = false;

    /**
     * Overridden together with getPosition and getCount so that ArrayAdapter's internal list,
     * which nothing here fills, is bypassed.
     */
    @Override
    public final RubricItem getItem(int index) {
        return getFieldAt(index);
    }

    @Override
    public final int getPosition(RubricItem item) {
        return indexOfField(item);
    }

    public FieldsAdapter(Context context, ItemFormController formModel, int formId) {
        // The layout id only satisfies ArrayAdapter's constructor; getView inflates its own frame
        // layout.
        super(context, android.R.layout.simple_list_item_1);

        this.formModel = formModel;
        this.inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.formId = formId;
    }

    @Override
    public final void notifyDataSetChanged() {
        // Reloads the map from the controller on every call, so changes made through the
        // controller appear only after this runs; keys and values are both copied from the same
        // map, so their indexes stay aligned.
        this.fieldMap = formModel.getFieldMap(formId);
        this.keys = new ArrayList<String>(this.fieldMap.keySet());
        this.values = new ArrayList<RubricItem>(this.fieldMap.values());
        super.notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return keys.size();
    }

    private RubricItem getFieldAt(int pos) {
        // Goes from position to key to map entry, so a position outside 0..getCount()-1 throws
        // IndexOutOfBoundsException.
        return fieldMap.get(keys.get(pos));
    }

    public final int indexOfField(RubricItem item) {
        // Matches with equals and returns -1 when the item is not among the current fields.
        return values.indexOf(item);
    }

    @Override
    public final int getItemViewType(int position) {
        // The rubricId doubles as the view type, so a recycled convertView always held the widget
        // class built for that same id, which is what makes the casts in getView hold. The list
        // framework requires the value to lie in 0..getViewTypeCount()-1.
        return getFieldAt(position).rubricId;
    }

    @Override
    public final int getViewTypeCount() {
        // Must stay above the largest rubricId; the switch in getView handles ids 0 to 21.
        return 22;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        // A freshly inflated frame has no child, so getChildAt(0) below returns null and each case
        // builds its widget. A recycled frame already holds the widget created for the same
        // rubricId.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.field_item_frame, parent, false);
        }
        // достаем view
        FrameLayout frame = (FrameLayout) convertView.findViewById(R.id.fr);
        View v = frame.getChildAt(0);

        RubricItem fld = getFieldAt(position);

        // инициализируем реальный field
        switch (fld.rubricId) {
        case 0:
            DialogValueField dvf = (DialogValueField) v;
            if (dvf == null) {
                dvf = new DialogValueField(getContext());
                // Some widget classes are added through getView() and others directly as views,
                // depending on the class.
                frame.addView(dvf.getView());
            }
            bindField(dvf, fld);
            dvf.setDialogController(formModel);
            // hint carries the field's current value as text; several cases below decode it
            // through the widget's value binder into a typed value instead.
            dvf.setValue(fld.hint);
            dvf.setOnValueChangedListener(formModel);
            // Recomputed on every bind, so each row's marker follows the field it now shows.
            dvf.setShowInvalid(shouldShowInvalid(dvf));
            break;
        case 2:
            HeaderField hf = (HeaderField) v;
            if (hf == null) {
                hf = new HeaderField(getContext());
                frame.addView(hf);
            }
            bindField(hf, fld);
            break;
        case 1:
        case 8:
            SelectionField sf = (SelectionField) v;
            if (sf == null) {
                sf = new SelectionField(getContext());

                frame.addView((sf.getView()));
            }

            // A non-required field with an iconName offers that text as a neutral choice:
            // required=false with iconName X gives X. A required field, or one with no iconName,
            // gets null.
            String neutralValue = (fld.required || fld.iconName == null) ? null : fld.iconName;
            sf.setNeutralValue(neutralValue);
            bindField(sf, fld);
            sf.setDialogController(formModel);
            sf.setValues(fld.getParams());
            sf.setSelected(fld.hint);

            sf.setOnValueChangedListener(formModel);
            sf.setShowInvalid(shouldShowInvalid(sf));

            break;
        case 3:
            CheckBoxField cbf = (CheckBoxField) v;
            if (cbf == null) {
                cbf = new CheckBoxField(getContext());

                frame.addView(cbf);
            }

            bindField(cbf, fld);
            // The checkbox's own binder turns the stored hint text into its value type.
            cbf.setValue(cbf.getValueBinder().decode(fld.hint));
            cbf.setOnValueChangedListener(formModel);
            cbf.setShowInvalid(shouldShowInvalid(cbf));
            break;
        case 4:
            SelectableListField slv = (SelectableListField) v;
            if (slv == null) {
                slv = new SelectableListField(getContext());

                frame.addView(slv.getView());
            }

            bindField(slv, fld);
            slv.setDialogController(formModel);
            slv.setValues(fld.getParams());
            // The binder yields the selected option indexes; the unchecked cast expects it to
            // return a list of Integer.
            slv.setSelectedByIndexes((ArrayList<Integer>) slv.getSelectedIndexesBinder().decode(fld.hint));
            slv.setOnValueChangedListener(formModel);
            slv.setShowInvalid(shouldShowInvalid(slv));
            break;
        case 5:
            TextAreaField taf = (TextAreaField) v;
            if (taf == null) {
                taf = new TextAreaField(getContext());

                frame.addView(taf.getView());
            }
            bindField(taf, fld);
            taf.setValue(fld.hint);
            taf.setOnValueChangedListener(formModel);
            break;
        case 6:
            PhoneListField plf = (PhoneListField) v;
            if (plf == null) {
                plf = new PhoneListField(getContext());

                frame.addView(plf.getView());
            }

            bindField(plf, fld);
            plf.setDialogController(formModel);
            plf.setValue((ArrayList<String>) plf.getValueBinder().decode(fld.hint));
            plf.setOnValueChangedListener(formModel);
            plf.setShowInvalid(shouldShowInvalid(plf));
            break;
        case 7:
            EmailField ef = (EmailField) v;
            if (ef == null) {
                ef = new EmailField(getContext());

                frame.addView(ef.getView());
            }

            bindField(ef, fld);
            ef.setDialogController(formModel);
            ef.setValue(fld.hint);
            ef.setOnValueChangedListener(formModel);
            ef.setShowInvalid(shouldShowInvalid(ef));
            break;
        case 11:
            AddressField abf = (AddressField) v;
            if (abf == null) {
                abf = new AddressField(getContext());

                frame.addView(abf.getView());
            }

            bindField(abf, fld);
            abf.setValue(abf.getValueBinder().decode(fld.hint));
            abf.setOnValueChangedListener(formModel);
            abf.setShowInvalid(shouldShowInvalid(abf));
            abf.setController(formModel);

            break;
        case 9:
            ColorField cf = (ColorField) v;
            if (cf == null) {
                cf = new ColorField(getContext());

                frame.addView(cf.getView());
            }

            bindField(cf, fld);
            cf.setValue(cf.getValueBinder().decode(fld.hint));
            cf.setOnValueChangedListener(formModel);
            cf.setShowInvalid(shouldShowInvalid(cf));
            cf.setController(formModel);

            break;
        case 13:
            MinMaxField mmf = (MinMaxField) v;
            if (mmf == null) {
                mmf = new MinMaxField(getContext());

                frame.addView(mmf);
            }
            // A required field gets an empty neutral value, an optional one a fixed label.
            neutralValue = fld.required ? "" : "Любой";
            mmf.setNeutralValue(neutralValue);
            bindField(mmf, fld);
            mmf.setDialogController(formModel);
            mmf.setValues(fld.getParams());
            // Decoded as a map from string keys to integer bounds.
            mmf.setSelectedMap((Map<String, Integer>) mmf.getSelectedMinMaxBinder().decode(fld.hint));
            mmf.setOnValueChangedListener(formModel);
            mmf.setShowInvalid(shouldShowInvalid(mmf));

            break;
        case 10:
            PhotoField pf = (PhotoField) v;
            if (pf == null) {
                pf = new PhotoField(getContext());

                frame.addView(pf);
            }

            bindField(pf, fld);
            // The photo widget receives the controller's separate photo controller as well as the
            // form controller set below.
            pf.setFormPhotoController(formModel.getPhotoController());
            pf.setValue((Map) pf.getValueBinder().decode(fld.hint));
            pf.setController(formModel);
            pf.setOnValueChangedListener(formModel);
            pf.setShowInvalid(shouldShowInvalid(pf));

            break;
        case 12:
            RangeField rf = (RangeField) v;
            if (rf == null) {
                rf = new RangeField(getContext());

                frame.addView(rf);
            }

            bindField(rf, fld);
            rf.setDialogController(formModel);
            rf.setValue((Map<String, Long>) rf.getValueBinder().decode(fld.hint));
            rf.setOnValueChangedListener(formModel);
            rf.setShowInvalid(shouldShowInvalid(rf));

            break;
        case 14:
            RangeDialogField trf = (RangeDialogField) v;
            if (trf == null) {
                trf = new RangeDialogField(getContext());

                frame.addView(trf);
            }

            bindField(trf, fld);
            trf.setDialogController(formModel);
            trf.setValue((Map<String, Long>) trf.getValueBinder().decode(fld.hint));
            trf.setOnValueChangedListener(formModel);
            trf.setShowInvalid(shouldShowInvalid(trf));

            break;
        case 15:
            NumberField nf = (NumberField) v;
            if (nf == null) {
                nf = new NumberField(getContext());

                frame.addView(nf.getView());
            }

            bindField(nf, fld);
            nf.setDialogController(formModel);
            nf.setValue(fld.hint);
            nf.setOnValueChangedListener(formModel);
            nf.setShowInvalid(shouldShowInvalid(nf));

            break;
        case 16:
            ActionButtonField abf1 = (ActionButtonField) v;
            if (abf1 == null) {
                abf1 = new ActionButtonField(getContext());
                frame.addView(abf1.getView());
            }
            bindField(abf1, fld);
            abf1.setController(formModel);

            break;
        case 17:
            RulesLinkField rulesLinkField = (RulesLinkField) v;
            if (rulesLinkField == null) {
                rulesLinkField = new RulesLinkField(getContext());
                frame.addView(rulesLinkField.getView());
            }
            bindField(rulesLinkField, fld);
            rulesLinkField.setController(formModel);
            break;
        case 18:
            ExpanderField expander = (ExpanderField) v;
            if (expander == null) {
                expander = new ExpanderField(getContext());

                frame.addView(expander);
            }

            bindField(expander, fld);
            expander.setValue(expander.getValueBinder().decode(fld.hint));
            expander.setOnValueChangedListener(formModel);

            break;
        case 19:
            SelectorField res = (SelectorField) v;
            if (res == null) {
                res = new SelectorField(getContext());

                frame.addView(res.getView());
            }

            bindField(res, fld);
            res.setValue(res.getValueBinder().decode(fld.hint));
            res.setOnValueChangedListener(formModel);
            res.setShowInvalid(shouldShowInvalid(res));
            res.setController(formModel);

            break;
        case 20:
            ClickDialogField clickDialog = (ClickDialogField) v;
            if (clickDialog == null) {
                clickDialog = new ClickDialogField(getContext());

                frame.addView(clickDialog.getView());
            }

            bindField(clickDialog, fld);
            clickDialog.setValue(clickDialog.getValueBinder().decode(fld.hint));
            clickDialog.setOnValueChangedListener(formModel);
            clickDialog.setShowInvalid(shouldShowInvalid(clickDialog));
            clickDialog.setController(formModel);

            break;
        case 21:
            MultiValueField mvf = (MultiValueField) v;
            if (mvf == null) {
                mvf = new MultiValueField(getContext());

                frame.addView(mvf.getView());
            }

            bindField(mvf, fld);
            mvf.setValue(mvf.getValueBinder().decode(fld.hint));
            mvf.setOnValueChangedListener(formModel);
            mvf.setShowInvalid(shouldShowInvalid(mvf));
            mvf.setController(formModel);

            break;
        default:
            StringBuilder b = new StringBuilder();
            b.append("Can not show field with type=");
            b.append(fld.rubricId);
            b.append(" and name=");
            b.append(fld.key);
        }

        return convertView;
    }

    /**
     * && binds tighter than ||. The field is flagged when the controller lists its name as
     * invalid, or when it fails its own check and is either non-empty or the adapter is locked.
     * Example: an empty, invalid field with locked=false and no controller flag gives
     * (false||false)&&true||false = false, so it stays unmarked until setLocked(true).
     */
    private boolean shouldShowInvalid(FieldView fw) {
        return (locked || !fw.isEmpty()) && !fw.isValid() || formModel.isInvalidField(fw.getName());
    }

    private static void bindField(FieldView field, RubricItem fld) {
        field.setName(fld.key);
        field.setLabel(fld.title);
        field.setImportant(fld.required);
        field.setDependsResolved(fld.enabled);
        // Because the listener is cleared here, the value that each getView case sets next is
        // applied with no listener attached; the cases that report changes attach the controller
        // again only after setting the value.
        field.setOnValueChangedListener(null);
    }
    
    public final void setLocked(boolean locked) {
        // Reloading after the flag change rebinds every row, so shouldShowInvalid is evaluated
        // again with the new flag.
        this.locked = locked;
        this.notifyDataSetChanged();
    }
}
