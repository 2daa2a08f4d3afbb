/*
 * A field holding phone entries in an ArrayList, shown as a fixed main row for the first phone and
 * a container of divider-and-row pairs for the rest. Rows, the add button and remove buttons carry
 * index tags. Row and add clicks go to one TagClickListener, and removes go to
 * PhoneRemoveClickListener, which edits the list and redraws. updateValueView rebuilds the extra
 * rows and then calls updateIndicators, which retags the add button with the next index.
 * Validation needs each phone's code and number lengths to total ten, and createDialog opens a
 * phone dialog with the list and selectedIndex.
 */
package ru.weltelor.android.auto.ui.field;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

import ru.weltelor.android.auto.model.objects.PhoneItem;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.converters.Converter;
import ru.weltelor.android.auto.ui.converters.PhoneListConverter;
import ru.weltelor.android.auto.ui.fragments.dialogs.PhoneDialogFragment;

public final class PhoneListField extends FieldView {
    protected PhoneListConverter phoneBinder;
    int selectedIndex;
    private TextView addButton;
    private TagClickListener clickListener;
    private LinearLayout mainPhoneLayout;
    private LinearLayout phonesContainer;
    private PhoneRemoveClickListener removeListener;

    /**
     * Routes the generic setter to the list overload, so a null value becomes an empty list.
     */
    @Override
    public final void setValue(Object object) {
        setValue((ArrayList) object);
    }

    public PhoneListField(Context context) {
        super(context);
        // selectedIndex starts at -1, and this class passes it unchanged to the dialog.
        selectedIndex = -1;
        value = new ArrayList();
    }

    @Override
    public final boolean isEmpty() {
        return value == null || ((ArrayList) value).size() == 0;
    }

    @Override
    public final Converter getValueBinder() {
        if (phoneBinder == null) {
            phoneBinder = new PhoneListConverter();
        }
        return phoneBinder;
    }

    @Override
    protected final void inflateDefaultLayout() {
        view = ((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(R.layout.field_phones, this, true);
    }

    @Override
    protected final void bindListeners() {
        mainPhoneLayout = (LinearLayout) findViewById(R.id.main_phone);
        // starView is taken from the main row, so the star indicator belongs to the first phone.
        starView = mainPhoneLayout.findViewById(R.id.field_star);
        addButton = (TextView) findViewById(R.id.button_control_phone_add);
        phonesContainer = (LinearLayout) findViewById(R.id.control_phones_container);
        // One listener instance serves the main row and the add button, telling them apart by
        // their tags.
        clickListener = new TagClickListener(this, (byte) 0);
        removeListener = new PhoneRemoveClickListener(this);
        mainPhoneLayout.setOnClickListener(clickListener);
        // The main row always stands for index 0, and its remove button below shares that tag.
        mainPhoneLayout.setTag(0);
        addButton.setOnClickListener(clickListener);
        // The add button stays hidden until a first phone exists.
        addButton.setVisibility(View.GONE);
        View removeButton = mainPhoneLayout.findViewById(R.id.control_phone_remove);
        removeButton.setTag(0);
        removeButton.setOnClickListener(removeListener);
    }

    @Override
    protected final void updateIndicators() {
        super.updateIndicators();
        // The add button's tag is the index a new phone will get
        addButton.setTag(Integer.valueOf(((ArrayList) value).size()));
    }

    @Override
    protected final void updateValueView() {
        int i;
        if (((ArrayList) value).size() > 0) {
            // At three phones the add button hides and no trailing divider is added.
            boolean disableAdding = ((ArrayList) value).size() == 3;
            addButton.setVisibility(disableAdding ? View.GONE : View.VISIBLE);
            mainPhoneLayout.findViewById(R.id.control_phone_remove).setVisibility(View.VISIBLE);
            ((TextView) mainPhoneLayout.findViewById(R.id.control_phone_text)).setText(formatPhone((PhoneItem) ((ArrayList) value).get(0)));
            // Extra rows are rebuilt from scratch each time, so their tags match the current list
            // positions after a removal.
            phonesContainer.removeAllViews();
            for (i = 1; i < ((ArrayList) value).size(); i++) {
                // Each extra row is preceded by a divider; updateStarVisibility relies on this
                // alternating child order.
                addDivider();
                View additionalRow = ((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(R.layout.item_phone, phonesContainer, false);
                // Only the main row shows a star.
                additionalRow.findViewById(R.id.field_star).setVisibility(View.GONE);
                phonesContainer.addView(additionalRow);
                additionalRow.setTag(i);
                additionalRow.setOnClickListener(clickListener);
                ((TextView) additionalRow.findViewById(R.id.control_phone_text)).setText(formatPhone((PhoneItem) ((ArrayList) value).get(i)));
                View deleteButton = additionalRow.findViewById(R.id.control_phone_remove);
                deleteButton.setTag(i);
                deleteButton.setOnClickListener(removeListener);
            }
            if (!disableAdding) {
                addDivider();
            }
        } else {
            // With no phones, the main row stays as an empty slot with its remove button hidden.
            addButton.setVisibility(View.GONE);
            mainPhoneLayout.findViewById(R.id.control_phone_remove).setVisibility(View.GONE);
            ((TextView) mainPhoneLayout.findViewById(R.id.control_phone_text)).setText("");
            phonesContainer.removeAllViews();
        }
        updateIndicators();
    }

    private String formatPhone(PhoneItem phone) {
        // The main format takes code and number, and a non-empty extra is appended with its own
        // format.
        String formatted = getResources().getString(R.string.phone_format_main, new Object[]{phone.code, phone.number});
        if (!TextUtils.isEmpty(phone.extra)) {
            return formatted + getResources().getString(R.string.phone_format_extra, new Object[]{phone.extra});
        }
        return formatted;
    }

    @Override
    protected final void updateStarVisibility() {
        int i;
        super.updateStarVisibility();
        TextView mainPhoneText = (TextView) mainPhoneLayout.findViewById(R.id.control_phone_text);
        if (mainPhoneText != null) {
            int unmarkMain;
            // The main text stays normal when invalid marking is off or the first phone is valid;
            // otherwise both its hint and its text go red.
            if (!isShowInvalid()) {
                i = 1;
            } else if (((ArrayList) value).size() > 0 && isValidPhone((PhoneItem) ((ArrayList) value).get(0))) {
                i = 1;
            } else {
                i = 0;
            }
            if (i != 0) {
                unmarkMain = R.color.basic_gray;
            } else {
                unmarkMain = R.color.basic_red;
            }
            if (i != 0) {
                i = R.color.basic_blue;
            } else {
                i = R.color.basic_red;
            }
            mainPhoneText.setHintTextColor(ContextCompat.getColor(getContext(), unmarkMain));
            mainPhoneText.setTextColor(ContextCompat.getColor(getContext(), i));
        }
        // Additional phone rows follow dividers: divider, row, divider, row, ...
        int addedCount = phonesContainer.getChildCount() / 2;
        // The loop stops at the smaller of the list size and the rows drawn, so it never indexes
        // past the container.
        for (i = 1; i < Math.min(((ArrayList) value).size(), addedCount + 1); i++) {
            // For i = 1 the row is child 1 and for i = 2 it is child 3, skipping the dividers.
            int itemPosition = ((i - 1) * 2) + 1;
            if (!isValidPhone((PhoneItem) ((ArrayList) value).get(i))) {
                setPhoneViewInvalid(phonesContainer.getChildAt(itemPosition));
            }
        }
    }

    private void setPhoneViewInvalid(View phoneView) {
        TextView phoneText = (TextView) phoneView.findViewById(R.id.control_phone_text);
        if (phoneText != null) {
            phoneText.setTextColor(ContextCompat.getColor(getContext(), R.color.basic_red));
        }
    }

    @Override
    public final boolean isValid() {
        // Starts from the base check and stops at the first invalid phone; an empty list keeps the
        // base result.
        boolean valid = super.isValid();
        Iterator it = ((ArrayList) value).iterator();
        while (it.hasNext()) {
            valid &= isValidPhone((PhoneItem) it.next());
            if (!valid) {
                break;
            }
        }
        return valid;
    }

    // A phone is complete when code and number together have 10 digits
    public static boolean isValidPhone(PhoneItem phone) {
        // Only lengths are compared: for example, code "495" with number "1234567" gives 3 + 7 =
        // 10.
        if (phone.code.length() + phone.number.length() == 10) {
            return true;
        }
        return false;
    }

    private void addDivider() {
        View divider = new View(getContext());
        divider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.basic_light_gray));
        // A width of -1 is MATCH_PARENT; the height comes from the divider dimension.
        phonesContainer.addView(divider, new LinearLayout.LayoutParams(-1, getResources().getDimensionPixelOffset(R.dimen.divider_height)));
    }

    public final void setValue(ArrayList phones) {
        // A null list becomes an empty one, so the list casts in this class have a list to read.
        super.setValue(phones == null ? new ArrayList(0) : phones);
    }

    @Override
    public final DialogFragment createDialog() {
        return PhoneDialogFragment.newInstance(name, label, (ArrayList) value, selectedIndex, important);
    }
}
