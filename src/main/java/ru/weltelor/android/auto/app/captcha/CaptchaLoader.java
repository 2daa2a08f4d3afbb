package ru.weltelor.android.auto.app.captcha;

import rx.Single;
import rx.functions.Func1;

/**
 * Загрузчик капчи.
 */
public final class CaptchaLoader implements Func1 {

  /**
   * Конфигурация.
   */
  final CaptchaConfig owner;

  /**
   * Ключ капчи.
   */
  final String captchaKey;

  /**
   * Конструктор от конфигурации и ключа капчи.
   *
   * @param owner      Конфигурация.
   * @param captchaKey Ключ капчи.
   */
  public CaptchaLoader(CaptchaConfig owner, String captchaKey) {
    this.owner = owner;
    this.captchaKey = captchaKey;
  }

  @Override
  public final Object call(Object path) {
    // The path must be a String. Each call builds a new image call bound to this loader's captcha
    // key.
    return Single.fromCallable(new CaptchaImageCall(this, (String) path));
  }
}
