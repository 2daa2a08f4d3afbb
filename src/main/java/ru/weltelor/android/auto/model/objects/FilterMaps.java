/*
 * Holds lookup tables for search filters and resolves which labelled values a filter offers for a
 * given code. Each per-filter map (gear box, drive, body type, state, diameter, other options)
 * maps a code to a list of value keys, with "*" as the fallback entry. filtersByCategory maps a
 * category key to a key-to-label map. Each getter picks the key list for its code and translates
 * it through that category's labels, keeping the list order in a LinkedHashMap.
 */
package ru.weltelor.android.auto.model.objects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FilterMaps {

    /**
     * Справочники значений по ключу категории
     */
    public HashMap filtersByCategory = new HashMap();

    public Map orderedFilters = new LinkedHashMap();
    public Map orderedStates = new LinkedHashMap();
    public Map orderedDiameters = new LinkedHashMap();

    public HashMap gearBoxMap = new HashMap();
    public HashMap driveMap = new HashMap();
    public HashMap bodyTypeMap = new HashMap();
    public HashMap stateMap = new HashMap();
    public HashMap diameterMap = new HashMap();
    public HashMap optionsOtherMap = new HashMap();

    public boolean enabled = true;

    public String defaultCodeA = "00100101n0000010000000";
    public String defaultCodeB = "00100101n0000000000000";

    public final Map getCategoryFilters(final String categoryKey) {
        // Returns null when nothing is stored under the key.
        return (Map) filtersByCategory.get(categoryKey);
    }

    public final Map getGearBoxFilters(final String code) {
        return filterValues("GearBox", code, gearBoxMap);
    }

    public final Map getDriveFilters(final String code) {
        return filterValues("Drive", code, driveMap);
    }

    public final Map getBodyTypeFilters(final String code) {
        return filterValues("BodyType", code, bodyTypeMap);
    }

    public final Map getStateFilters(final String code) {
        return filterValues("State", code, stateMap);
    }

    public final Map getDiameterFilters(final String code) {
        return filterValues("Diameter", code, diameterMap);
    }

    public final Map getOptionsOtherFilters(final String code) {
        return filterValues("optionsOther", code, optionsOtherMap);
    }

    private Map filterValues(final String categoryKey, final String code, HashMap codeMap) {
        List codes = new ArrayList();
        // An exact code match wins over "*". If neither exists, codes stays empty and the result
        // is an empty map. Example: code "X" is absent and "*" maps to [a, b], so the labels for a
        // and b are returned in that order.
        if (codeMap.containsKey(code)) {
            codes = (List) codeMap.get(code);
        }
        else if (codeMap.containsKey("*")) {
            codes = (List) codeMap.get("*");
        }
        return buildFilterMap(categoryKey, codes);
    }

    /**
     * Формирует итоговый список фильтров на основе списка доступных наборов фильтров.
     */
    private Map buildFilterMap(final String categoryKey, final List codes) {
        Map result = new LinkedHashMap();
        // If the category is missing, an empty map is returned even when codes is non-empty.
        if (filtersByCategory.containsKey(categoryKey)) {
            Map categoryMap = getCategoryFilters(categoryKey);
            for (Object aCodes : codes) {
                String code = (String) aCodes;
                final String value = (String) categoryMap.get(code);
                // Keys that have no label in the category map are skipped rather than added with a
                // null value.
                if (value != null) {
                    result.put(String.valueOf(code), value);
                }
            }
        }
        return result;
    }

}
