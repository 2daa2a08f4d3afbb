/*
 * Observable task holding a RequestHub; the hub runs it through its public Void-typed list sender.
 */
package ru.weltelor.android.auto.app.guests;

import ru.weltelor.android.auto.app.ResultObservable;

public final class ListTask extends ResultObservable {

  final RequestHub hub;

  public ListTask(RequestHub owner) {this.hub = owner;}

}
