package ru.weltelor.android.auto.app;

/**
 * Слушатель отмены задач.
 */
public interface ResultListener {

  /**
   * Вызывается при отмене работающей задачи.
   *
   * @param object Ключ отменённого запроса.
   */
  void onResult(Object object);
}
