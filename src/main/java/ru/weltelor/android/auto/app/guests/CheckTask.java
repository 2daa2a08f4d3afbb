/*
 * Observable task holding a RequestHub; the hub runs it through its Boolean-typed check sender.
 */
package ru.weltelor.android.auto.app.guests;

import ru.weltelor.android.auto.app.ResultObservable;

public final class CheckTask extends ResultObservable {

  final RequestHub hub;

  public CheckTask(RequestHub owner) {this.hub = owner;}

}
