/*
 * Owns the guest slot store and wraps the list, update and check tasks in ExclusiveRequestSender
 * instances. Each task holds a reference back to this hub.
 */
package ru.weltelor.android.auto.app.guests;

import ru.weltelor.android.auto.app.ExclusiveRequestSender;
import ru.weltelor.android.auto.app.RequestSender;

public final class RequestHub {

  private RequestSender updateTask;

  public RequestSender listTask;

  private RequestSender checkTask;

  UserSlotStore slots;

  public RequestHub(UserSlotStore slotStore) {
    // The store is assigned before any task is built, so slots is already set when a task gets
    // this hub.
    this.slots = slotStore;
    this.listTask = new ExclusiveRequestSender(new ListTask(this), Void.class, false);
    this.updateTask = new ExclusiveRequestSender(new UpdateTask(this), Void.class, false);
    this.checkTask = new ExclusiveRequestSender(new CheckTask(this), Boolean.class, false);
  }
}
