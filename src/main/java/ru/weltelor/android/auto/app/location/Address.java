/*
 * Location model holding an id, a display name and a list of parent ids. It can be built from a
 * code, a Parcel or one of three location-library records, and JSON can be parsed into it. It goes
 * through a Parcel in the fixed order id, name, parent list, and through JSON under the keys id,
 * name and parent. toString returns only the name, so anything that shows the object as text shows
 * its name.
 */
package ru.weltelor.android.auto.app.location;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.weltelor.android.location.library.model.address.AddressDetails;
import ru.weltelor.android.location.library.model.inline.CityRecord;
import ru.weltelor.android.location.library.model.inline.InlineObject;
import ru.weltelor.android.utils.library.versioning.JsonResponseHandler;

public class Address implements Parcelable, JsonResponseHandler {

  public String id = "";

  public String name = "";

  /**
   * Parent ids: built from AddressDetails this holds one entry, and from InlineObject or a bare
   * code it starts empty.
   */
  public ArrayList<String> parent;

  public Address(String code) {
    id = code;
    parent = new ArrayList<String>();
  }

  /**
   * Reads fields in the same order writeToParcel writes them; a change to one order needs the same
   * change to the other.
   */
  public Address(Parcel in) {
    id = in.readString();
    name = in.readString();
    parent = new ArrayList<String>();
    in.readStringList(parent);
  }

  public Address(AddressDetails details) {
    id = details.getId();
    name = details.getName();
    parent = new ArrayList<String>();
    // AddressDetails supplies a single parent id, so the list has exactly one element.
    parent.add(details.getParentId());
  }

  public Address(CityRecord details) {
    id = details.getId();
    name = details.getName();
    // The field takes whatever list getParents returns.
    parent = details.getParents();
  }

  public Address(InlineObject details) {
    id = details.getId();
    name = details.getName();
    parent = new ArrayList<String>();
  }

  public final JSONObject toJson() throws JSONException {
    JSONObject json = new JSONObject();
    json.put("id", id);
    json.put("name", name);
    // The parent list becomes a JSON array of strings under "parent", which parse reads back with
    // getString for each index.
    JSONArray parents = new JSONArray(parent);
    json.put("parent", parents);
    return json;
  }

  @Override
  public final void parse(JSONObject json) throws JSONException {
    // Every key is optional and a missing key keeps the current value, so parsing {"name":"X"}
    // changes only name.
    if (json.has("id")) {
      id = json.getString("id");
    }
    if (json.has("name")) {
      name = json.getString("name");
    }
    if (json.has("parent")) {
      // getJSONArray throws JSONException when "parent" holds something other than an array.
      final JSONArray nestedPrefList = json.getJSONArray("parent");
      ArrayList<String> nestedItems = new ArrayList<String>();
      for(int index = 0; index < nestedPrefList.length(); index++) {
        nestedItems.add(nestedPrefList.getString(index));
      }
      // The list is replaced as a whole, not merged, so earlier parents are dropped.
      parent = nestedItems;
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel out, int flags) {
    out.writeString(id);
    out.writeString(name);
    out.writeStringList(parent);
  }

  /**
   * Required by Parcelable; AddressCreator rebuilds instances through the Parcel constructor.
   */
  public static final Creator CREATOR = new AddressCreator();

  @Override
  public String toString() {
    return name;
  }
}
