package ru.weltelor.android.auto.model.objects;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Ad counts by rubric path ("motors/rus", "gears" ...) in the order of the "rubrics" object.
 */
public class RubricList {
    public Map<String, Long> items = new LinkedHashMap<String, Long>();

    /**
     * A null object gives an empty list.
     */
    public RubricList(JSONObject rubrics) {
        if (rubrics != null) {
            for (Iterator<String> keys = rubrics.keys(); keys.hasNext(); ) {
                String key = keys.next();
                items.put(key, rubrics.optLong(key));
            }
        }
    }
}
