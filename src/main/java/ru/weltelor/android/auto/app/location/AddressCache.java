/*
 * Versioned preferences that cache one Address, with a TimedAddressCache as the date store used to
 * check its age. getAddress reads the stored "Code" and the "Value" JSON only when the stored
 * version is current.
 */
package ru.weltelor.android.auto.app.location;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import ru.weltelor.android.utils.library.versioning.VersionedPreferences;

public final class AddressCache extends VersionedPreferences {

  public AddressCache(Context context, String name) {
    super(context, name, 1);
    // The store field comes from VersionedPreferences; putting a TimedAddressCache in it gives
    // "last_update" a one-week freshness window.
    store = new TimedAddressCache(this);
  }

  /**
   * Returns null when the version is not current. Otherwise it starts from the saved code and
   * overlays the saved JSON. If Value is empty or not valid JSON, the JSONException is swallowed,
   * and the result keeps the code as id, an empty name and no parents.
   */
  public final Address getAddress() {
    Address model = null;
    if (isVersionCurrent()) {
      SharedPreferences prefs = getPrefs();
      final String code = prefs.getString("Code", "");
      model = new Address(code);
      try {
        final String val = prefs.getString("Value", "");
        final JSONObject json = new JSONObject(val);
        model.parse(json);
      } catch (JSONException ignore) {
      }
    }
    return model;
  }

  @Override
  protected final void onUpgrade() {
  }

  @Override
  protected final void onReset() {
  }
}
