/*
 * Keeps a preferences file of up to 20 guest user ids in numbered slots, each with its own notify
 * flag. The count is stored under "size" and the next write position under "current". getSlotIndex
 * returns the slot of a known id, or writes a new id into the next slot and wraps to slot 0 once
 * the position reaches the limit. disableNotify clears the flag of whichever slot getSlotIndex
 * gives. The constructor stamps the version key when the stored version is not current.
 */
package ru.weltelor.android.auto.app.guests;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import ru.weltelor.android.utils.library.versioning.VersionedPreferences;

public final class UserSlotStore extends VersionedPreferences {

  /**
   * Slot capacity: once "current" reaches this value, the next new id overwrites slot 0.
   */
  private int maxSlots = 20;

  public UserSlotStore(Context context, String userId) {
    super(context, userId, 1);

    // Only the version key is written here; existing slot data is left as it is.
    if (!isVersionCurrent()) {
      SharedPreferences prefs = getPrefs();
      SharedPreferences.Editor edit = prefs.edit();
      edit.putInt("v", version);
      edit.apply();
    }
  }

  public final int getSlotIndex(String userId) {
    final boolean deprecated = !isVersionCurrent();

    SharedPreferences prefs = getPrefs();

    SharedPreferences.Editor edit = prefs.edit();
    if (deprecated) {
      edit.putInt("v", version);
    }

    prefs = getPrefs();
    final int entries = prefs.getInt("size", 0);
    // Rebuilds the id list from userId0 up to userId(size-1); a missing key reads as an empty
    // string.
    ArrayList<String> slots = new ArrayList<String>();
    for (int i = 0; i < entries; i++) {
      slots.add(prefs.getString("userId" + i, ""));
    }

    final int position;
    // indexOf compares with equals, so a known id keeps its slot and nothing is written for it.
    int pos = slots.indexOf(userId);
    if (pos >= 0) {
      position = pos;
    } else {
      //noinspection MagicNumber
      pos = prefs.getInt("current", 0);
      int elements = slots.size();
      // Example with size 3 and current 3: pos 3 is below 20, so elements becomes max(3, 4) = 4,
      // userId3 is written, and current becomes 4. With current 20: pos resets to 0 and slot 0 is
      // overwritten, current becomes 1, and size stays 20.
      if (pos < maxSlots) {
        elements = Math.max(elements, pos + 1);
      } else {
        pos = 0;
      }
      edit.putString("userId" + pos, userId);
      edit.putBoolean("guestNotify" + pos, true);
      //noinspection MagicNumber
      edit.putInt("current", pos + 1);
      edit.putInt("size", elements);
      edit.apply();
      position = pos;
    }
    return position;
  }

  /**
   * getSlotIndex runs first and may add the id with its own applied edit; this separate edit then
   * sets that slot's flag to false.
   */
  public final void disableNotify(String userId) {
    SharedPreferences.Editor edit = getPrefs().edit();
    edit.putBoolean("guestNotify" + getSlotIndex(userId), false);
    edit.apply();
  }

  @Override
  protected final void onUpgrade() {
  }

  @Override
  protected final void onReset() {
  }
}
