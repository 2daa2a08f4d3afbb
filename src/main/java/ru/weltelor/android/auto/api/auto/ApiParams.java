/*
 * Turns lists and JSON arrays into ordered key/value pairs for array-style form parameters. It
 * either repeats one "name[]" key per element or indexes phone fields as Phone[i][Code],
 * Phone[i][Number] and Phone[i][Extra].
 */
package ru.weltelor.android.auto.api.auto;

import android.support.v4.util.Pair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ApiParams {
	public static List<Pair<String, String>> toArrayParams(String paramString, List<?> paramList) {
		ArrayList localArrayList = new ArrayList();
		// For key "ids" and list [3, 5] this yields ("ids[]","3") and ("ids[]","5"). Each element
		// is converted with toString, so a null element throws.
		String str = String.format("%s[]", new Object[] { paramString });
		Iterator localIterator = paramList.iterator();
		while (localIterator.hasNext())
			localArrayList.add(new Pair(str, ((Object) localIterator.next()).toString()));
		return localArrayList;
	}

	public static List<Pair<String, String>> toArrayParams(String paramString, JSONArray paramJSONArray) {
		ArrayList localArrayList = new ArrayList();
		// Element values go through optString, and the list overload then adds the "[]" key, so
		// each index yields one pair.
		for (int i = 0; i < paramJSONArray.length(); i++)
			localArrayList.add(paramJSONArray.optString(i));
		return toArrayParams(paramString, localArrayList);
	}

	public static List<Pair<String, String>> toPhoneParams(JSONArray paramJSONArray) {
		ArrayList localArrayList = new ArrayList();
		for (int i = 0; i < paramJSONArray.length(); i++) {
			JSONObject localJSONObject = paramJSONArray.optJSONObject(i);
			// Index i keeps the three fields of one phone together, so two phones give six pairs,
			// indexed 0 and 1.
			localArrayList.add(new Pair(String.format("Phone[%d][Code]", new Object[] { Integer.valueOf(i) }), localJSONObject.optString("Code")));
			localArrayList.add(new Pair(String.format("Phone[%d][Number]", new Object[] { Integer.valueOf(i) }), localJSONObject.optString("Number")));
			localArrayList.add(new Pair(String.format("Phone[%d][Extra]", new Object[] { Integer.valueOf(i) }), localJSONObject.optString("Extra")));
		}
		return localArrayList;
	}
}
