/*
 * Holds an ordered list of string key/value Pair objects used as API request parameters, and
 * converts that list to and from Parcels, JSON objects and form data. Form data and JSON pass
 * through the same flattening helpers: JSON array values become entries produced by ApiParams, and
 * range objects become separate min_ and max_ keys. toJson folds those keys back into arrays and
 * range objects. Duplicate keys are kept, and lookups return the first match.
 */
package ru.weltelor.android.auto.api.auto.param;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.weltelor.android.auto.api.auto.ApiParams;
import ru.weltelor.android.auto.app.location.Address;
import ru.weltelor.android.auto.ui.converters.AddressConverter;
import ru.weltelor.android.utils.library.forms.FormDataObject;
import ru.weltelor.android.utils.library.versioning.JsonResponseHandler;

public class Params implements Parcelable, JsonResponseHandler
{
    public Params()
    {
        this.pairs = new ArrayList();
    }

    /**
     * readFromParcel allocates the list itself, so no default is needed here.
     */
    public Params(Parcel parcel)
    {
        readFromParcel(parcel);
    }

    /**
     * Every form value must be a String, because fillFromFormData casts each key and value.
     */
    public Params(FormDataObject form)
    {
        fillFromFormData(form);
    }

    /**
     * Copies the collection, so later changes to the argument's membership do not change this
     * list.
     */
    public Params(Collection pairs)
    {
        this.pairs = new ArrayList(pairs);
    }

    /**
     * Keeps, in their original order, only the pairs whose key is not in excludedKeys. For
     * example, excluding token drops every token pair.
     */
    public Params(Collection pairs, Collection excludedKeys)
    {
        this.pairs = new ArrayList();
        for (Pair pair : (Collection<Pair>) pairs)
        {
            if (!excludedKeys.contains(pair.first))
            {
                this.pairs.add(pair);
            }
        }
    }

    public static final Parcelable.Creator CREATOR = new ParamsCreator();
    /**
     * Public list of Pair objects whose first and second must both be Strings. The casts in
     * writeToParcel, toJson, remove and equals depend on this.
     */
    public List pairs;

    /**
     * Parses v as a JSON array and expands it through ApiParams. The key Phone uses the phone
     * expansion. Any key ending in Options is expanded under the single name Options. Every other
     * key keeps its own name. On a parse error the stack trace is printed and nothing is added,
     * because addAll runs only after the expansion succeeds.
     */
    private void addArray(String key, String v)
    {
        try
        {
            JSONArray jsonArray = new JSONArray(v);
            List params;
            if (key.equals("Phone"))
            {
                params = ApiParams.toPhoneParams(jsonArray);
            }
            else if (key.endsWith("Options"))
            {
                params = ApiParams.toArrayParams("Options", jsonArray);
            }
            else
            {
                params = ApiParams.toArrayParams(key, jsonArray);
            }
            this.pairs.addAll(params);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Splits a JSON range object into separate min_ and max_ pairs. A side is skipped when
     * optString returns an empty string for it, which happens when it is missing or empty.
     * Example: key Price with {"min":"100","max":""} adds only min_Price=100.
     */
    private void addRange(String key, String v)
    {
        try
        {
            JSONObject jsonObject = new JSONObject(v);
            String min = jsonObject.optString("min");
            String max = jsonObject.optString("max");
            if (!TextUtils.isEmpty(min))
            {
                this.pairs.add(new Pair(String.format("min_%s", key), min));
            }
            if (!TextUtils.isEmpty(max))
            {
                this.pairs.add(new Pair(String.format("max_%s", key), max));
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Keeps only the ID field of a JSON object, under the same key. An object without ID, or a
     * value that does not parse, adds nothing.
     */
    private void addIdParam(String key, String v)
    {
        try
        {
            JSONObject object = new JSONObject(v);
            String id = object.optString("ID");
            if (!TextUtils.isEmpty(id))
            {
                this.pairs.add(new Pair(key, id));
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Reads the IDS array from a JSON object and adds it through addArray under the name Model.
     * When there is no IDS array, nothing is added.
     */
    private void addModelIds(String v)
    {
        try
        {
            JSONObject jsonObject = new JSONObject(v);
            JSONArray modelIds = jsonObject.optJSONArray("IDS");
            if (modelIds != null)
            {
                addArray("Model", modelIds.toString());
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the list from the form values, picking one branch per entry in a fixed order. The
     * Models key is checked first. Next, any value starting with "[" is treated as an array, even
     * for CityCode or Brand. Then comes CityCode, then values with no quoted min or max, and last
     * the range objects.
     */
    private void fillFromFormData(FormDataObject form)
    {
        this.pairs = new ArrayList();
        Iterator params = form.getValues().entrySet().iterator();
        while (params.hasNext()){
            Map.Entry entry = (Map.Entry)params.next();
            if (((String)entry.getKey()).equals("Models"))
            {
                addModelIds((String)entry.getValue());
            }
            else if (((String)entry.getValue()).startsWith("["))
            {
                addArray((String)entry.getKey(), (String)entry.getValue());
            }
            else if (((String)entry.getKey()).equals("CityCode"))
            {
                // CityCode holds a JSON address and only its id is sent. The entry is dropped when
                // the address cannot be read or has no id.
                AddressConverter converter = new AddressConverter();
                Address address = converter.addressFromJson((String)entry.getValue());
                if ((address != null) && (!TextUtils.isEmpty(address.id)))
                {
                    this.pairs.add(new Pair(entry.getKey(), address.id));
                }
            }
            else if ((!((String)entry.getValue()).contains("\"min\""))
                    && (!((String)entry.getValue()).contains("\"max\"")))
            {
                // Mileage is dropped whenever the form also has a New key, whatever that key's
                // value is.
                if ((!((String)entry.getKey()).equals("Mileage"))
                        || (!form.getValues().containsKey("New")))
                {
                    if (((String)entry.getKey()).equals("Brand"))
                    {
                        addIdParam((String)entry.getKey(), (String)entry.getValue());
                    }
                    else if (((String)entry.getKey()).equals("Model"))
                    {
                        // Only a form whose id is gears sends Model as the IDS list. Every other
                        // form sends the single selected ID.
                        if ("gears".equals(form.getFormId()))
                        {
                            addModelIds((String)entry.getValue());
                        }
                        else
                        {
                            addIdParam((String)entry.getKey(), (String)entry.getValue());
                        }
                    }
                    else if (((String)entry.getKey()).equals("Color"))
                    {
                        // Color keeps only the ID field, in the same way as addIdParam.
                        try
                        {
                            JSONObject jsonObject = new JSONObject((String)entry.getValue());
                            String id = jsonObject.optString("ID");
                            if (!TextUtils.isEmpty(id))
                            {
                                this.pairs.add(new Pair(entry.getKey(), id));
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        this.pairs.add(new Pair(entry.getKey(), entry.getValue()));
                    }
                }
            }
            else
            {
                // Any value that mentions a quoted min or max is parsed as a range object.
                addRange((String)entry.getKey(), (String)entry.getValue());
            }
        }
    }

    public final void addDefaultValue(String parameter)
    {
        this.pairs.add(new Pair(parameter, "20"));
    }

    public final void addLong(String key, long v)
    {
        this.pairs.add(new Pair(key, String.valueOf(v)));
    }

    public final void addPair(String key, String v)
    {
        this.pairs.add(new Pair(key, v));
    }

    /**
     * Expands the list through ApiParams under key. If the expansion throws, the exception is
     * swallowed and no pairs are added.
     */
    public final void addList(String key, List value)
    {
        try
        {
            this.pairs.addAll(ApiParams.toArrayParams(key, value));
        }
        catch (Exception exception)
        {
            exception.getMessage();
        }
    }

    /**
     * Appends every pair of the other Params after the existing ones, keeping duplicate keys.
     * Returns false only when params is null.
     */
    public final boolean addParams(Params params)
    {
        boolean k = false;
        if (params != null)
        {
            this.pairs.addAll(params.pairs);
            k = true;
        }
        return k;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Writes the count first, then each key followed by its value. readFromParcel reads them
        // back in exactly this order.
        dest.writeInt(this.pairs.size());
        for (Pair pair : (List<Pair>) this.pairs)
        {
            dest.writeString((String)pair.first);
            dest.writeString((String)pair.second);
        }
    }

    private void readFromParcel(Parcel src)
    {
        int count = src.readInt();
        // Pre-sizes the list to the count written first, then reads that many key/value string
        // pairs.
        this.pairs = new ArrayList(count);
        for (int i = 0; i < count; i++)
        {
            String key = src.readString();
            String v = src.readString();
            this.pairs.add(new Pair(key, v));
        }
    }

    /**
     * Drops every pair with this key.
     */
    public final void remove(String key)
    {
        // Removes through the iterator, so the list can shrink during the scan without a
        // ConcurrentModificationException.
        for (Iterator it = this.pairs.iterator(); it.hasNext();)
        {
            if (((String)((Pair)it.next()).first).equals(key))
            {
                it.remove();
            }
        }
    }

    /**
     * Linear scan that stops at the first pair whose key matches exactly.
     */
    public final boolean containsKey2(String key)
    {
        boolean b = false;
        for (Pair p : (List<Pair>) this.pairs)
        {
            if (((String)p.first).equals(key))
            {
                b = true;
                break;
            }
        }
        return b;
    }

    /**
     * Returns the value of the first pair with this key, or null when there is none. Later
     * duplicates are never seen, so pairs a=1 and a=2 give "1".
     */
    public final String getValue(String key)
    {
        String s = null;
        for (Pair p : (List<Pair>) this.pairs)
        {
            if (((String)p.first).equals(key))
            {
                s = (String)p.second;
                break;
            }
        }
        return s;
    }

    public Params(JSONObject json)
    {
        // Replaces any pairs with the flattened content of json; see parse.
        parse(json);
    }

    // Folds min_/max_ keys back into range objects and indexed "key[...]" entries into arrays
    public final JSONObject toJson()
    {
        JSONObject json = new JSONObject();
        try
        {
            for (Pair pair : (List<Pair>) this.pairs)
            {
                String key = (String)pair.first;
                String value = (String)pair.second;
                JSONObject parentObject;
                // Example: min_Price=100 followed by max_Price=500 builds one Price object with
                // min 100 and max 500. Whichever side comes first creates the object, and the
                // other side finds it through json.has and reuses it.
                if (key.startsWith("min_"))
                {
                    String objectKey = key.substring(4, key.length());
                    if (json.has(objectKey))
                    {
                        parentObject = json.getJSONObject(objectKey);
                    }
                    else
                    {
                        parentObject = new JSONObject();
                    }
                    parentObject.put("min", value);
                    if (!parentObject.has("max"))
                    {
                        parentObject.put("max", null);
                    }
                    json.put(objectKey, parentObject);
                }
                else if (key.startsWith("max_"))
                {
                    String objectKey = key.substring(4, key.length());
                    if (json.has(objectKey))
                    {
                        parentObject = json.getJSONObject(objectKey);
                    }
                    else
                    {
                        parentObject = new JSONObject();
                    }
                    parentObject.put("max", value);
                    if (!parentObject.has("min"))
                    {
                        parentObject.put("min", null);
                    }
                    json.put(objectKey, parentObject);
                }
                else
                {
                    JSONArray jsonArray;
                    // A key ending in "]" is grouped under the text before its first "[", with
                    // values appended in list order. So Color[0]=1 and Color[1]=2 become
                    // Color:["1","2"].
                    if (key.endsWith("]"))
                    {
                        String s = key.substring(0, key.indexOf("["));
                        if (json.has(s))
                        {
                            jsonArray = json.getJSONArray(s);
                        }
                        else
                        {
                            jsonArray = new JSONArray();
                        }
                        jsonArray.put(value);
                        json.put(s, jsonArray);
                    }
                    else
                    {
                        // Any other key is written as a plain string, and a later pair with the
                        // same key overwrites it.
                        json.put(key, value);
                    }
                }
            }
        }
        catch (Exception e)
        {
            // An exception ends the loop, so the pairs after the failing one are missing from the
            // returned object.
            e.getMessage();
        }
        return json;
    }

    /**
     * Resets the list and flattens each top-level key the same way form data is flattened. Values
     * whose text starts with "[" go to addArray. Values that mention a quoted min or max go to
     * addRange. Everything else stays a plain string. optString turns nested objects and numbers
     * into their text, and that text is what the prefix and substring checks look at.
     */
    @Override
    public final void parse(JSONObject json)
    {
        this.pairs = new ArrayList();
        for (Iterator<String> keys = json.keys(); keys.hasNext();)
        {
            String key = (String) keys.next();
            String v = json.optString(key);
            if (v.startsWith("["))
            {
                addArray(key, v);
            }
            else if (!v.contains("\"min\"") && !v.contains("\"max\""))
            {
                this.pairs.add(new Pair(key, v));
            }
            else
            {
                addRange(key, v);
            }
        }
    }

    /**
     * Compares two Params of the same class with the same pair count, ignoring order. A key
     * containing "[" matches when the other side has some pair with that key and value, so
     * repeated array entries are compared as a set of values. Other keys are compared against the
     * other side's first value for that key. Example: [a=1, b[]=2] equals [b[]=2, a=1].
     */
    @Override
    public boolean equals(Object o)
    {
        boolean b = false;

        if (o == this)
        {
            b = true;
        }
        else if ((o != null) && (o.getClass() == getClass()))
        {
            Params params = (Params)o;

            if (params.pairs.size() == this.pairs.size())
            {
                b = true;

                for (int i = 0; i < this.pairs.size(); i++)
                {
                    String key = (String) ((Pair)this.pairs.get(i)).first;
                    String value = (String) ((Pair)this.pairs.get(i)).second;
                    if (key.contains("["))
                    {
                        List<String> equalKeys = new ArrayList();
                        for (Pair p2 : (List<Pair>) params.pairs)
                        {
                            if (((String)p2.first).equals(key))
                            {
                                equalKeys.add((String)p2.second);
                            }
                        }
                        if (!equalKeys.contains(value))
                        {
                            b = false;
                            break;
                        }
                    }
                    else
                    {
                        String v = params.getValue(key);
                        if ((v == null) || (!v.equals(value)))
                        {
                            b = false;
                            break;
                        }
                    }
                }
            }
        }
        return b;
    }
}
