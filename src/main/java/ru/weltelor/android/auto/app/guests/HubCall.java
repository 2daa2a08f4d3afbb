/*
 * A request that looks up the given user's slot in the hub's store and returns null. The lookup
 * saves the user if the id is not yet stored.
 */
package ru.weltelor.android.auto.app.guests;

import ru.weltelor.android.auto.app.EmptyRequest;

public final class HubCall extends EmptyRequest {

  final String userId;

  final RequestHub hub;

  public HubCall(RequestHub owner, String userId) {
    this.hub = owner;
    this.userId = userId;
  }

  @Override
  public final Object call() {
    // The index is thrown away, and the call is kept for the write it makes when the id is new.
    hub.slots.getSlotIndex(userId);
    return null;
  }
}
