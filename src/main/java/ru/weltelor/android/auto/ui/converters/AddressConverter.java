package ru.weltelor.android.auto.ui.converters;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import ru.weltelor.android.auto.app.location.Address;

/**
 * Stores an Address as the JSON string produced by its own toJson, and reads it back through
 * parse.
 */
public final class AddressConverter extends AbstractConverter {

    @Override
    public String encode(final Object value) {
        return addressToJson((Address) value);
    }

    @Override
    public Object decode(final String value) {
        return addressFromJson(value);
    }

    /**
     * Преобразование {@link ru.weltelor.android.auto.app.location.Address} в JSON-представление.
     *
     * @param address адресс
     * @return JSON представление адреса
     */
    public static String addressToJson(final Address address) {
        String result;

        // An address with no name encodes to null, the same as a null address.
        if (address != null && !TextUtils.isEmpty(address.name)) {

            JSONObject addressJson = new JSONObject();

            // If toJson throws, the empty object is kept, so the result is "{}" rather than null.
            try {
                addressJson = address.toJson();
            } catch (JSONException ignore) {
            }

            result = addressJson.toString();
        } else {
            result = null;
        }

        return result;
    }

    /**
     * Преобразование JSON-строки в {@link ru.weltelor.android.auto.app.location.Address}.
     *
     * @param json JSON-строка
     * @return адресс
     */
    public static Address addressFromJson(final String json) {
        Address address = null;

        if (!TextUtils.isEmpty(json)) {
            try {
                final JSONObject addressJson = new JSONObject(json);
                // The address is assigned before parse runs, so a throw there still returns
                // whatever fields were set before the failure.
                address = new Address("");
                address.parse(addressJson);
            } catch (JSONException e) {
            }
        }

        return address;
    }
}
