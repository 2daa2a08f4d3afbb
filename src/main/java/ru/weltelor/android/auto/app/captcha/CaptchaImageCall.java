/*
 * Callable that fetches a captcha image. It builds the URL as base address plus path plus the
 * loader's captcha key, executes it through the captcha API client expecting ResponseCaptchaGet,
 * and returns the image. CaptchaLoader wraps it in a Single, so the fetch runs only when that
 * Single is subscribed.
 */
package ru.weltelor.android.auto.app.captcha;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Callable;

import org.json.JSONException;

import ru.weltelor.android.utils.library.api.response.RequestCancelledException;
import ru.weltelor.android.utils.library.api.response.ServiceUnavailableException;
import ru.weltelor.android.utils.library.authorization.api.AuthApiException;
import ru.weltelor.android.utils.library.captcha.api.request.UrlRequest;
import ru.weltelor.android.utils.library.captcha.api.response.ResponseCaptchaGet;
import ru.weltelor.android.utils.library.mcc.app.MccApiException;

/**
 * Вызов обращения за картинкой напрямую.
 */
final class CaptchaImageCall implements Callable {
  final CaptchaLoader loader;
  final String path;

  CaptchaImageCall(CaptchaLoader loader, String path) {
    this.loader = loader;
    this.path = path;
  }

  @Override
  public final Object call() throws IOException, IllegalAccessException, InstantiationException,
      NoSuchMethodException, InvocationTargetException, JSONException,
      RequestCancelledException, ServiceUnavailableException, AuthApiException,
      MccApiException {
    // No separator is inserted between the parts; for example, path "/img?key=" and key "abc" give
    // the base followed by "/img?key=abc", so the path must end where the key belongs.
    ResponseCaptchaGet responseCaptchaGet = (ResponseCaptchaGet) loader.owner.captchaApi.api.execute(
        new UrlRequest(CaptchaConfig.baseUrl + path
            + loader.captchaKey, "Captcha_Image"),
        ResponseCaptchaGet.class);
    // The image object is returned unchanged; its type is whatever ResponseCaptchaGet provides.
    return responseCaptchaGet.getImage();
  }
}
