/*
 * Reads the dictionaries response into one FilterMaps object. parse walks every array under
 * "arrays", and parseArray turns each into a key-to-item map whose item type comes from an
 * ItemFactory. Three names go to dedicated fields, and all others are collected in
 * filtersByCategory under their array name. Six named objects under "ranges" become
 * key-to-string-list maps through parseRanges, and the guest access flag and two location codes
 * are copied last, all only when errorCode is 0.
 */
package ru.weltelor.android.auto.api.auto.parser;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.weltelor.android.auto.model.objects.FilterMaps;
import ru.weltelor.android.utils.library.api.a.RequestInfo;

/**
 * Парсер для словарей
 */
public final class DictionaryParser extends RequestInfo {
    /** все словари */
    public FilterMaps dictionary;

    public DictionaryParser() {
        super();
        dictionary = new FilterMaps();
    }

    @Override
    public final void parse(JSONObject jsonObject) throws JSONException {
        super.parse(jsonObject);
        if (errorCode == 0L) {
            final JSONObject arraysObj = jsonObject.optJSONObject("arrays");
            final Iterator<String> iterArrK = arraysObj.keys();
            final HashMap<String, Map<String, String>> filtersByCat = new HashMap<String, Map<String, String>>();
            // The factories hold no state, so one instance of each serves every array in this
            // response.
            final ItemFactory colorItemFactory = new ColorItemFactory();
            final ItemFactory nameItemFactory = new NameItemFactory();
            final ItemFactory nameDescFactory = new NameDescFactory();
            while (iterArrK.hasNext()) {
                final String filterK = iterArrK.next();
                final JSONArray filterVals = arraysObj.optJSONArray(filterK);
                // Missing or empty arrays are skipped: a regular one gets no filtersByCategory
                // entry, and for the three special names the field keeps its earlier value.
                if (null == filterVals || filterVals.length() == 0) {
                    continue;
                }
                // "Colors" and "PartsColors" use the colour factory, "Moderate" uses the
                // name-and-description factory, and every other name maps key to a plain name
                // string.
                switch (filterK) {
                    case "Colors":
                        dictionary.orderedFilters = parseArray(filterVals, colorItemFactory);
                        break;
                    case "PartsColors":
                        dictionary.orderedStates = parseArray(filterVals, colorItemFactory);
                        break;
                    case "Moderate":
                        dictionary.orderedDiameters = parseArray(filterVals, nameDescFactory);
                        break;
                    default:
                        filtersByCat.put(filterK, parseArray(filterVals, nameItemFactory));
                }
            }
            // filtersByCategory is replaced by a new map on each successful parse, not merged.
            dictionary.filtersByCategory = filtersByCat;
            final JSONObject rangesObj = jsonObject.optJSONObject("ranges");
            dictionary.gearBoxMap = parseRanges(rangesObj.optJSONObject("GearBox"));
            dictionary.driveMap = parseRanges(rangesObj.optJSONObject("Drive"));
            dictionary.bodyTypeMap = parseRanges(rangesObj.optJSONObject("BodyType"));
            dictionary.stateMap = parseRanges(rangesObj.optJSONObject("State"));
            dictionary.diameterMap = parseRanges(rangesObj.optJSONObject("Diameter"));
            dictionary.optionsOtherMap = parseRanges(rangesObj.optJSONObject("optionsOther"));
            dictionary.enabled = jsonObject.optBoolean("guest_access");
            if (hasValue(jsonObject, "parentLocationCode")) {
                dictionary.defaultCodeB = jsonObject.optString("parentLocationCode");
            }
            if (hasValue(jsonObject, "defaultLocationCode")) {
                dictionary.defaultCodeA = jsonObject.optString("defaultLocationCode");
            }
        }
    }

    /**
     * The factory supplies both the container and the items, so the map is raw. Elements that are
     * not objects, have an empty or missing "key", or get null from the factory are dropped, and a
     * repeated key overwrites the earlier item. For example, [{key:"1",name:"Red"},{name:"x"}]
     * with the name factory gives {"1"="Red"}.
     */
    private static Map parseArray(final JSONArray filterVals,
                                  final ItemFactory itemFactory) {
        final Map filter = itemFactory.createContainer();
        for (int i = 0; i< filterVals.length(); i++){
            final JSONObject filterVal = filterVals.optJSONObject(i);
            if (filterVal == null) {
                continue;
            }
            final String key = filterVal.optString("key");
            if (!TextUtils.isEmpty(key)) {
                final Object val = itemFactory.parseItem(filterVal);
                if (val != null) {
                    filter.put(key, val);
                }
            }
        }
        return filter;
    }

    /**
     * Never returns null: a null or empty object gives an empty map. Each non-empty array becomes
     * a list of its elements as strings, so {"a":[1,"2"]} gives a=["1","2"], and keys with empty
     * arrays are left out.
     */
    private static HashMap parseRanges(JSONObject filterRangesO) {
        HashMap<String, List<String>> filterRanges = new HashMap<String, List<String>>();
        if (filterRangesO != null && filterRangesO.length() != 0) {
            final Iterator<String> iterFiltersK = filterRangesO.keys();
            while (iterFiltersK.hasNext()) {
                final String rangeK = iterFiltersK.next();
                final JSONArray rangeVals = filterRangesO.optJSONArray(rangeK);
                if (rangeVals == null || rangeVals.length() == 0) {
                    continue;
                }
                final List<String> vals = new ArrayList<String>();
                for (int i = 0; i < rangeVals.length(); i++) {
                    vals.add(rangeVals.optString(i));
                }
                filterRanges.put(rangeK, vals);
            }
        }
        return filterRanges;
    }

    /**
     * Shared with the item factories: true only when the key exists and its value is not JSON
     * null.
     */
    static boolean hasValue(JSONObject json, String name) {
        return json.has(name) && !json.isNull(name);
    }
}
