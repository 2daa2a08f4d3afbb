/*
 * Observable task holding a RequestHub; the hub runs it through its private Void-typed update
 * sender.
 */
package ru.weltelor.android.auto.app.guests;

import ru.weltelor.android.auto.app.ResultObservable;

public final class UpdateTask extends ResultObservable {

  final RequestHub hub;

  public UpdateTask(RequestHub owner) {this.hub = owner;}
}
