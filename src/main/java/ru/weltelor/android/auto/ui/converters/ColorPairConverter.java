/*
 * Converts a pair of an ID and a ColorItem to a JSON object and back. Encoding nests the item's
 * title and color under "Value" beside "ID", and decoding rebuilds the pair from that shape.
 * isValid and isPresent both go through isValidPair, so a pair counts only when the ID, title and
 * color are all non-empty. isPresent decodes the stored string first, so it rejects strings that
 * parse but lack any of those fields.
 */
package ru.weltelor.android.auto.ui.converters;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import ru.weltelor.android.auto.model.objects.ColorItem;

public final class ColorPairConverter extends AbstractConverter {

    @SuppressWarnings("unchecked")
    @Override
    public String encode(final Object value) {
        return pairToJson((Pair<String, ColorItem>) value);
    }

    @Override
    public Object decode(final String value) {
        return pairFromJson(value);
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean isValid(final Object value) {
        return isValidPair((Pair<String, ColorItem>) value);
    }

    /**
     * Преобразование {@link android.support.v4.util.Pair} в JSON-представление.
     *
     * @param pair пара
     * @return JSON представление пары
     */
    public static String pairToJson(final Pair<String, ColorItem> pair) {
        String result;
        if (pair != null && !TextUtils.isEmpty(pair.first) && pair.second != null) {
            // Preset to null so that a JSONException below leaves the result null rather than a
            // partly built string.
            result = null;

            try {
                final JSONObject pairJson = new JSONObject();
                // For example, ID "5" with title "Red" and color "ff0000" gives
                // {"ID":"5","Value":{"title":"Red","color":"ff0000"}}.
                pairJson.put("ID", pair.first);

                final JSONObject pairValueJson = new JSONObject();
                pairValueJson.put("title", pair.second.title);
                pairValueJson.put("color", pair.second.color);
                pairJson.put("Value", pairValueJson);

                result = pairJson.toString();
            } catch (JSONException ignore) {
            }
        } else {
            result = null;
        }

        return result;
    }

    /**
     * Преобразование JSON-строки в {@link android.support.v4.util.Pair}.
     *
     * @param json JSON-строка
     * @return пара
     */
    private static Pair<String, ColorItem> pairFromJson(final String json) {
        // Stays null for null, empty or unparseable input.
        Pair<String, ColorItem> result = null;

        if (!TextUtils.isEmpty(json)) {
            try {
                final JSONObject pairJson = new JSONObject(json);

                final JSONObject valueJson = pairJson.optJSONObject("Value");

                // optString yields an empty string for a missing ID, title or color, so a decoded
                // pair can exist and still fail isValidPair.
                result = new Pair<>(
                        pairJson.optString("ID"),
                        new ColorItem(
                                valueJson.optString("title"),
                                valueJson.optString("color")));
            } catch (JSONException ignore) {
            }
        }

        return result;
    }


    @Override
    public boolean isPresent(String json) {
        return super.isPresent(json) && isValidPair(pairFromJson(json));
    }

    /**
     * Проверяет, что пара является валидной.
     *
     * @param pair пара
     * @return валидна или нет
     */
    private boolean isValidPair(final Pair<String, ColorItem> pair) {
        return super.isValid(pair)
                && !TextUtils.isEmpty(pair.first)
                && pair.second != null
                && !TextUtils.isEmpty(pair.second.title)
                && !TextUtils.isEmpty(pair.second.color);
    }

}
