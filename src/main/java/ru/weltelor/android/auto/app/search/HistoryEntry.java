/*
 * One saved search in the query history, holding a display name, the rubric, the filter params and
 * the descriptive brand, models and city values. It flattens itself into one JSON object for
 * storage, and the JSON constructor rebuilds it through parse.
 */
package ru.weltelor.android.auto.app.search;

import org.json.JSONException;
import org.json.JSONObject;

import ru.weltelor.android.auto.api.auto.param.DescParams;
import ru.weltelor.android.auto.api.auto.param.Params;
import ru.weltelor.android.auto.api.auto.param.RubricParams;
import ru.weltelor.android.utils.library.versioning.JsonResponseHandler;

final class HistoryEntry implements JsonResponseHandler {
	final QueryHistory owner;
	String name;
	RubricParams rubric;
	Params params;
	DescParams descParams;

	public HistoryEntry(QueryHistory owner, String name, RubricParams rubric, Params params, DescParams descParams) {
		this.owner = owner;
		this.name = name;
		this.rubric = rubric;
		this.params = params;
		this.descParams = descParams;
	}

	public HistoryEntry(QueryHistory owner, JSONObject src) {
		this.owner = owner;
		parse(src);
	}

	/**
	 * Equality compares name, rubric and params only, so entries that differ just in descParams
	 * count as the same query; QueryHistory.indexOf uses this to detect repeats.
	 */
	@Override
	public final boolean equals(Object o) {
		if (o == this) {
			return true;
		}

		if (o == null || o.getClass() != getClass()) {
			return false;
		}

		HistoryEntry other = (HistoryEntry) o;
		if (!other.name.equals(name)) {
			return false;
		}
		if (!other.rubric.equals(rubric)) return false;
		if (!other.params.equals(params)) return false;
		return true;
	}

	/**
	 * Rubric and descParams are spread into separate top-level keys, the same keys parse reads
	 * back.
	 */
	public final JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("name", name);
		json.put("rubric", rubric.rubric);
		json.put("subrubric", rubric.subrubric);
		json.put("filter", params.toJson());
		json.put("brand", descParams.brand);
		json.put("models", descParams.models);
		json.put("city", descParams.city);
		return json;
	}

	/**
	 * Missing string keys come back as empty strings from optString, while a missing filter gives
	 * a null JSONObject to the Params constructor.
	 */
	@Override
	public final void parse(JSONObject json) {
		name = json.optString("name");
		rubric = RubricParams.create(json.optString("rubric"), json.optString("subrubric"));
		params = new Params(json.optJSONObject("filter"));
		descParams = new DescParams(json.optString("brand"), json.optString("models"), json.optString("city"));
	}
}
