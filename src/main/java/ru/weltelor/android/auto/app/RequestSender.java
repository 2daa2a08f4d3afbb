package ru.weltelor.android.auto.app;

import java.util.ArrayList;

/**
 * Базовый класс для реализации отправки запросов.
 */
public class RequestSender {

  /**
   * Наблюдатель.
   */
  public final ResultObservable observable;

  /**
   * Класс самого ответа.
   */
  Class responseClass;

  /**
   * Класс дополнительных параметров при ответе.
   * Опциональный. Если не отправлять в объект ответа никакие дополнительные параметры -
   * не указывать этот параметр.
   */
  Class paramsClass;

  /**
   * Задачи.
   */
  protected ArrayList<RequestTask> tasks;

  /**
   * Слушатель отмены задач.
   */
  public ResultListener listener;

  /**
   * Конструктор от {@link ResultObservable} и класса объекта ответа.
   *
   * @param observable    Наблюдатель.
   * @param responseClass Класс объекта ответа.
   */
  public RequestSender(ResultObservable observable, Class responseClass) {
    this(observable, responseClass, null);
  }

  /**
   * Конструктор от {@link ResultObservable}, класса объекта ответа и дополнительных
   * параметров.
   *
   * @param observable    Наблюдатель.
   * @param responseClass Класс объекта ответа.
   * @param paramsClass   Класс дополнительных параметров.
   */
  public RequestSender(ResultObservable observable, Class responseClass,
                       Class paramsClass) {
    this.observable = observable;
    this.responseClass = responseClass;
    this.paramsClass = paramsClass;
    tasks = new ArrayList<>();
  }

  /**
   * Отправка запроса исключительно объекта.
   *
   * @param request Запрос.
   * @return true, если запрос был отправлен.
   */
  public final boolean sendRequest(Request request) {

    // Only the response class is required here; with no params class the result carries a null
    // param.
    if (responseClass == null) {
      throw new IllegalStateException("This method must be called after setting response class");
    }
    return doSend(request, null);
  }

  /**
   * Отправка запроса как объекта и дополнительных параметров.
   *
   * @param request Запрос.
   * @param param   Параметр.
   * @return true, если запрос был отправлен.
   */
  public final boolean sendRequest(Request request, Object param) {

    // The params class is required because ResponseCallback casts the param to it.
    if (responseClass == null || paramsClass == null) {
      throw new IllegalStateException("This method must be called after setting response and " +
          "params classes");
    }
    return doSend(request, param);
  }

  /**
   * Реализация отправки.
   *
   * @param request Запрос объекта.
   * @param param   Параметр.
   * @return true, если запрос был отправлен.
   */
  protected boolean doSend(Request request, Object param) {
    // drop tasks that are no longer running
    for (int i = 0; i < tasks.size(); i++) {
      // Stepping back after a removal keeps the element that shifted into this slot from being
      // skipped.
      if (!tasks.get(i).isRunning()) {
        tasks.remove(i);
        i--;
      }
    }

    // Each send gets its own callback, which reports to this sender's observable.
    ResponseCallback callback = new ResponseCallback(this);

    RequestTask task = new RequestTask(request.getTag());
    tasks.add(task);

    // AsyncTask.execute has to be called on the main thread, and a task runs only once, so a new
    // task is made for every send.
    task.execute(new TaskParams(request, param, callback));
    // The base sender always accepts a request; subclasses may refuse one.
    return true;
  }

  /**
   * Отмена всех задач.
   */
  public final void cancelAll() {
    // Only running tasks report their tag to the listener before they are cancelled. cancel(false)
    // lets a call already in progress finish, but its result is not delivered.
    if (tasks.size() > 0) {
      for (RequestTask task : tasks) {
        if (task.isRunning()) {
          if (listener != null) {
            listener.onResult(task.tag);
          }
          task.cancel(false);
        }
      }
      // Finished and cancelled tasks are all dropped together.
      tasks.clear();
    }
  }

  /**
   * Есть ли работающая задача.
   *
   * @return true, если есть хотя бы одна такая задача.
   */
  public final boolean hasRunningTask() {
    for (RequestTask task : tasks) {
      if (task.isRunning()) {
        return true;
      }
    }
    return false;
  }
}
