/*
 * Holds the two API clients used for captcha loading, plus the static base address that
 * CaptchaImageCall prefixes to image paths.
 */
package ru.weltelor.android.auto.app.captcha;

import ru.weltelor.android.auto.api.auto.ItemsApi;
import ru.weltelor.android.utils.library.captcha.api.CaptchaApi;

/**
 * Хранит клиенты АПИ и базовый адрес для загрузки капчи.
 */
public final class CaptchaConfig {
  public ItemsApi api;
  public CaptchaApi captchaApi;
  static String baseUrl = "https://service.example";

  public CaptchaConfig(ItemsApi api, CaptchaApi captchaApi) {
    this.api = api;
    this.captchaApi = captchaApi;
  }

  /**
   * This field is static, so the change applies to every config and to every later image call.
   */
  public static void setBaseUrl(String baseUrl) {
    CaptchaConfig.baseUrl = baseUrl;
  }
}
