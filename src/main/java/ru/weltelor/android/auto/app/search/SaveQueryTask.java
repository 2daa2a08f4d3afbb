/*
 * Background request that saves a search through App.getSearchInfo().addQuery with an empty name
 * and returns null. A JSONException from storage propagates out of call.
 */
package ru.weltelor.android.auto.app.search;

import org.json.JSONException;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.api.auto.param.DescParams;
import ru.weltelor.android.auto.api.auto.param.Params;
import ru.weltelor.android.auto.api.auto.param.RubricParams;
import ru.weltelor.android.auto.app.EmptyRequest;

final class SaveQueryTask extends EmptyRequest {
	final SearchController owner;
	final RubricParams rubric;
	final Params params;
	final DescParams descParams;

	SaveQueryTask(SearchController owner, RubricParams rubric, Params params, DescParams descParams) {
		this.owner = owner;
		this.rubric = rubric;
		this.params = params;
		this.descParams = descParams;
	}

	@Override
	public final Object call() throws JSONException {
		App.getSearchInfo().addQuery("", rubric, params, descParams);
		return null;
	}
}
