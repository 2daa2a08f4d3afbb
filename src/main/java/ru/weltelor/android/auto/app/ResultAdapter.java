/*
 * Forwards the tags of cancelled requests to a MainThreadDispatcher; RequestSender.cancelAll calls
 * it for each running task it cancels.
 */
package ru.weltelor.android.auto.app;

import android.support.annotation.NonNull;

import ru.weltelor.android.utils.library.api.MainThreadDispatcher;

/**
 * Передаёт ключи отменённых запросов диспатчеру.
 */
public final class ResultAdapter implements ResultListener {
  private MainThreadDispatcher delegate;

  /**
   * Конструктор от диспатчера.
   *
   * @param delegate Диспатчер.
   */
  public ResultAdapter(@NonNull MainThreadDispatcher delegate) {
    this.delegate = delegate;
  }

  @Override
  public final void onResult(Object object) {
    // Tasks created with a null tag are skipped, so the dispatcher receives only non-null keys.
    if (object != null) {
      delegate.dispatch(object);
    }
  }
}
