/*
 * Sender that keeps one active task by overriding doSend. It either cancels the running tasks
 * before starting the new request, or refuses the new request while any task is still running.
 */
package ru.weltelor.android.auto.app;

/**
 * Потоковая отправка запросов. Активна только одна задача, все остальные игнорятся.
 */
public class ExclusiveRequestSender extends RequestSender {

  /**
   * Отменять старые задачи при новой.
   */
  private boolean cancelPrevious = false;

  public ExclusiveRequestSender(ResultObservable observable, Class responseClass,
                                boolean cancelPrevious) {
    this(observable, responseClass, null, cancelPrevious);
  }

  public ExclusiveRequestSender(ResultObservable observable, Class responseClass,
                                Class paramsClass, boolean cancelPrevious) {
    super(observable, responseClass, paramsClass);
    this.cancelPrevious = cancelPrevious;
  }


  @Override
  protected final boolean doSend(Request request, Object param) {
    // When true, cancelAll reports each running task's tag to the listener before cancelling it.
    // When false, a send made while busy returns false and the request is dropped.
    if (cancelPrevious) {
      cancelAll();
    } else if (hasRunningTask()) {
      return false;
    }

    return super.doSend(request, param);
  }
}
