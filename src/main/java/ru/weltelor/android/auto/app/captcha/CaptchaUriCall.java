/*
 * Callable that asks the items API for a captcha address. It sends a CaptchaURI action with the
 * config id as the regid parameter and returns the uri field of the parsed ResponseCaptchaURI.
 * execute returns the response directly, so this call blocks until the request completes and
 * should not run on the main thread.
 */
package ru.weltelor.android.auto.app.captcha;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Callable;

import org.json.JSONException;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.api.auto.param.Params;
import ru.weltelor.android.auto.api.auto.request2.ActionRequest;
import ru.weltelor.android.auto.api.auto.response.ResponseCaptchaURI;
import ru.weltelor.android.utils.library.api.MainThreadDispatcher;
import ru.weltelor.android.utils.library.api.response.RequestCancelledException;
import ru.weltelor.android.utils.library.api.response.ServiceUnavailableException;
import ru.weltelor.android.utils.library.authorization.api.AuthApiException;
import ru.weltelor.android.utils.library.mcc.app.MccApiException;

/**
 * Запрос адреса капчи.
 */
public final class CaptchaUriCall implements Callable {

  final CaptchaConfig owner;

  public CaptchaUriCall(CaptchaConfig owner) {
    this.owner = owner;
  }

  @Override
  public final Object call() throws IOException, IllegalAccessException, InstantiationException,
      NoSuchMethodException, InvocationTargetException, JSONException,
      RequestCancelledException, ServiceUnavailableException, AuthApiException,
      MccApiException {
    // ItemsApi is used through its MainThreadDispatcher type, whose api field performs the
    // request.
    MainThreadDispatcher client = owner.api;
    Params params = new Params();
    // The config id is sent as the raw string that App returns.
    params.addPair("regid", App.getConfigId());
    ActionRequest captchaUriRequest = new ActionRequest("CaptchaURI",
        params,
        ResponseCaptchaURI.class,
        "Auto_Captcha_Uri");

    ResponseCaptchaURI responseCaptchaURI = (ResponseCaptchaURI) client.api
        .execute(captchaUriRequest, ResponseCaptchaURI.class);

    // Only the uri is returned; any other fields of the response are dropped.
    return responseCaptchaURI.uri;
  }
}
