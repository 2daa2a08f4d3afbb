/*
 * Sends an abuse report about one advertisement when called as a Callable. It splits the data into
 * two parameter sets: attachment parameters carry regid and, when present, the token; body
 * parameters carry the rubric fields, the advertisement id, the report text and, when there is no
 * token, the captcha answer. It wraps both in a FileRequest with the action "Abuse" and executes
 * it through the owner's api. The response is discarded and call returns null, so a failure shows
 * only as one of the thrown exceptions.
 */
package ru.weltelor.android.auto.app.search;

import android.text.TextUtils;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Callable;

import org.json.JSONException;

import ru.weltelor.android.auto.api.auto.param.Params;
import ru.weltelor.android.auto.api.auto.param.RubricParams;
import ru.weltelor.android.auto.api.auto.request2.FileRequest;
import ru.weltelor.android.utils.library.api.response.RequestCancelledException;
import ru.weltelor.android.utils.library.api.response.ServiceUnavailableException;
import ru.weltelor.android.utils.library.api.response.SimpleResponse;
import ru.weltelor.android.utils.library.authorization.api.AuthApiException;
import ru.weltelor.android.utils.library.mcc.app.MccApiException;

public final class AbuseReportTask implements Callable {
	final SearchController owner;
	final RubricParams rubric;
	final long advId;
	final String text;
	final String captcha;

	public AbuseReportTask(SearchController owner, RubricParams rubric, long advId, String text, String captcha) {
		this.owner = owner;
		this.rubric = rubric;
		this.advId = advId;
		this.text = text;
		this.captcha = captcha;
	}

	@Override
	public final Object call() throws JSONException, RequestCancelledException, ServiceUnavailableException, IOException, IllegalAccessException,
			InvocationTargetException, NoSuchMethodException, InstantiationException, AuthApiException, MccApiException {
		Params attachmentsParam = new Params();
		Params bodyParams = rubric.toParams();
		attachmentsParam.addPair("regid", rubric.regId);
		// The captcha answer is sent only when the token is null or empty, so a request carries
		// either a token or a captcha code, never both.
		if (!TextUtils.isEmpty(rubric.token)) {
			attachmentsParam.addPair("token", rubric.token);
		} else {
			bodyParams.addPair("captcha_code", captcha);
		}
		// The body starts from rubric.toParams() and then gets rubric and subrubric added
		// explicitly, followed by the advertisement id and the text.
		bodyParams.addPair("rubric", rubric.rubric);
		bodyParams.addPair("subrubric", rubric.subrubric);
		bodyParams.addLong("AdvID", advId);
		bodyParams.addPair("Text", text);
		FileRequest request = new FileRequest("Abuse", attachmentsParam, bodyParams, SimpleResponse.class, "Auto_Search_Abuse");
		owner.api.api.execute(request, SimpleResponse.class);
		return null;
	}
}
