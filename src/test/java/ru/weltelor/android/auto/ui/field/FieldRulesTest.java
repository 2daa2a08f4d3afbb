/*
 * Builds form fields on the Robolectric application context and asserts the validity flags they
 * report for required, numeric, email and phone-list values.
 */
package ru.weltelor.android.auto.ui.field;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ru.weltelor.android.auto.model.objects.PhoneItem;

/** The checks the add-ad and search forms run on their fields before sending: required values and formats. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FieldRulesTest {
    /**
     * The fields are built on the Robolectric application context; each field constructor here
     * takes a Context.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a PhoneItem from its code and number so a phone list fits in one expression.
     */
    private static PhoneItem phone(String code, String number) {
        PhoneItem phone = new PhoneItem();
        phone.setCode(code);
        phone.setNumber(number);
        return phone;
    }

    @Test
    public void requiredAndFormatRules() {
        NumberField year = new NumberField(context);
        // An empty field that is not marked important is valid; once important, an empty value
        // shows as invalid, "2018" clears that, and the decimal "20.5" sets it again.
        assertTrue(year.isValid());
        year.setImportant(true);
        year.setValue("");
        assertTrue(year.isShowInvalid());
        year.setValue("2018");
        assertFalse(year.isShowInvalid());
        year.setValue("20.5");
        assertTrue(year.isShowInvalid());

        EmailField email = new EmailField(context);
        // Only the '@' separates the valid address from the invalid one, so the check is on the
        // address shape and not on emptiness.
        email.setValue("ivan@example.com");
        assertTrue(email.isValid());
        email.setValue("ivan.example.com");
        assertFalse(email.isValid());

        // a phone needs code and number of 10 digits together
        PhoneListField phones = new PhoneListField(context);
        // Code "342" plus number "2123456" is 3 + 7 = 10 digits and passes; adding "342" +
        // "21234", only 8 digits, makes the whole list invalid even though its first entry is
        // fine.
        phones.setValue(new ArrayList<>(Arrays.asList(phone("342", "2123456"))));
        assertTrue(phones.isValid());
        phones.setValue(new ArrayList<>(Arrays.asList(phone("342", "2123456"), phone("342", "21234"))));
        assertFalse(phones.isValid());
    }
}
