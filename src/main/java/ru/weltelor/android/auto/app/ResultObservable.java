package ru.weltelor.android.auto.app;

import java.util.Observable;

/**
 * Класс-наблюдатель.
 */
public abstract class ResultObservable extends Observable {

  /**
   * Состояние ответа. Новое поле будет отправляться во все привязанные
   * объекты.
   */
  public RequestResult state;

  /**
   * Установить новое состояние ответа.
   *
   * @param state Новое состояние ответа.
   */
  public final void setState(RequestResult state) {
    this.state = state;
    // Observable.notifyObservers does nothing unless the changed flag is set, and it clears the
    // flag after notifying.
    setChanged();
    notifyObservers();
  }

  @Override
  protected void setChanged() {
    super.setChanged();
  }
}
