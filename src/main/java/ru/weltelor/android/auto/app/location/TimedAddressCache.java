/*
 * Date store for AddressCache that treats "last_update" as fresh for one week through isFresh and
 * hands every other id to the parent class.
 */
package ru.weltelor.android.auto.app.location;

import ru.weltelor.android.utils.library.versioning.PreferencesDateStore;

public final class TimedAddressCache extends PreferencesDateStore {

  final AddressCache owner2;

  public TimedAddressCache(AddressCache prefs) {
    super(prefs);
    this.owner2 = prefs;
  }

  @Override public final boolean hasDate(String id, String key) {
    boolean isCurrent;
    // Only this id gets the fixed window: 7 × 24 × 3600 × 1000 ms; the key is passed unchanged on
    // both paths.
    if (id.equals("last_update")) {
      // one week in milliseconds
      isCurrent = isFresh(id, key, 604800000);
    } else {
      isCurrent = super.hasDate(id, key);
    }
    return isCurrent;
  }
}
