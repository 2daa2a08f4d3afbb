package ru.weltelor.android.auto.app;

import java.util.concurrent.Callable;

/**
 * Тип запроса.
 */
public interface Request extends Callable {
  /**
   * Получение ключа запроса.
   *
   * @return Ключ запроса.
   */
  Object getTag();
}
