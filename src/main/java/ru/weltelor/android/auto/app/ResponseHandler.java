package ru.weltelor.android.auto.app;

/**
 * Коллбэк из потока выполнения запроса в UI-поток.
 */
public interface ResponseHandler {

  /**
   * Если запрос успешно отправился.
   *
   * @param object Объект ответа.
   * @param param  Дополнительные параметры.
   */
  void onSuccess(Object object, Object param);

  /**
   * При ошибке запроса.
   *
   * @param result       Код ошибки.
   * @param errorMessage Сообщение об ошибке.
   * @param param        Дополнительные параметры.
   */
  void onError(long result, String errorMessage, Object param);
}
