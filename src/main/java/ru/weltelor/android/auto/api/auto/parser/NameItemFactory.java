/*
 * Maps each dictionary entry to its plain "name" string, in a LinkedHashMap that keeps array
 * order.
 */
package ru.weltelor.android.auto.api.auto.parser;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Фабрика элементов с названием
 */
final class NameItemFactory implements ItemFactory {

    @Override
    public final Object parseItem(JSONObject filterVal){
        // Entries without a non-null "name" return null and are dropped by parseArray.
        if (DictionaryParser.hasValue(filterVal, "name")) {
            return filterVal.optString("name");
        } else {
            return null;
        }
    }

    @Override
    public final Map createContainer() {
        return new LinkedHashMap<String, String>();
    }
}
