/*
 * Builds colour entries for DictionaryParser, pairing each "key" with a ColorItem made from
 * "title" and "color", in a map that keeps array order.
 */
package ru.weltelor.android.auto.api.auto.parser;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import ru.weltelor.android.auto.model.objects.ColorItem;

/**
 * Фабрика элементов цвета
 */
final class ColorItemFactory implements ItemFactory {

    @Override
    public final Object parseItem(JSONObject filterVal) {
        // Both fields must be present and non-null; returning null makes parseArray skip the
        // entry.
        if (DictionaryParser.hasValue(filterVal, "title") && DictionaryParser.hasValue(filterVal, "color")) {
            return new ColorItem(filterVal.optString("title"), filterVal.optString("color"));
        } else {
            return null;
        }
    }

    @Override
    public final Map createContainer() {
        return new LinkedHashMap<String, ColorItem>();
    }
}
