/*
 * Builds KeyValue items for DictionaryParser from each entry's "name" and "desc", keeping entries
 * in array order.
 */
package ru.weltelor.android.auto.api.auto.parser;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import ru.weltelor.android.auto.model.objects.KeyValue;

/**
 * Фабрика элементов с названием и описанием
 */
final class NameDescFactory implements ItemFactory {

    @Override
    public final Object parseItem(JSONObject val) {
        // An entry that lacks either field, or holds JSON null in it, yields null and is skipped
        // by parseArray.
        if (DictionaryParser.hasValue(val, "name") && DictionaryParser.hasValue(val, "desc")) {
            return new KeyValue(val.optString("name"), val.optString("desc"));
        } else {
            return null;
        }

    }

    @Override
    public final Map createContainer() {
        return new LinkedHashMap<String, KeyValue>();
    }
}
