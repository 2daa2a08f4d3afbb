/*
 * Holds the rubric, subrubric and filter values of a saved query, read from JSON and carried
 * through a Parcel. Filter values sit in a string map keyed by filter name. The getter hands out
 * the map itself, so a caller's edits are what writeToParcel later writes.
 */
package ru.weltelor.android.auto.model.objects;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Rubric, subrubric and filter values of a saved query. Every value of the "params" object is
 * kept as its text, so a range stays {"min":..,"max":..} and a list stays [..].
 */
public class QueryDetails implements Parcelable {
    public static final Parcelable.Creator<QueryDetails> CREATOR = new Parcelable.Creator<QueryDetails>() {
        @Override
        public QueryDetails createFromParcel(Parcel in) {
            return new QueryDetails(in);
        }

        @Override
        public QueryDetails[] newArray(int size) {
            return new QueryDetails[size];
        }
    };
    private String rubric;
    private String subrubric;
    /**
     * Starts empty, so a query without "params" ends with an empty map rather than null.
     */
    private HashMap<String, String> params = new HashMap<String, String>();

    /**
     * json must not be null. Missing "rubric" or "subrubric" keys give empty strings.
     */
    public QueryDetails(JSONObject json) {
        rubric = json.optString("rubric");
        subrubric = json.optString("subrubric");
        // optJSONObject gives null when "params" is absent or not an object, and the map then
        // stays empty. For example, {"Year":[2010]} stores key "Year" with the text [2010].
        JSONObject p = json.optJSONObject("params");
        if (p != null) {
            for (Iterator<String> keys = p.keys(); keys.hasNext(); ) {
                String key = keys.next();
                params.put(key, p.optString(key));
            }
        }
    }

    QueryDetails(Parcel in) {
        rubric = in.readString();
        subrubric = in.readString();
        // rubric and subrubric are read first, as written. The map comes back as one deserialized
        // HashMap holding the same strings.
        params = (HashMap<String, String>) in.readSerializable();
    }

    public final String getRubric() {
        return rubric;
    }

    public final String getSubrubric() {
        return subrubric;
    }

    /**
     * The map itself, so callers may change it.
     */
    public final HashMap<String, String> getParams() {
        return params;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must stay in step with the Parcel constructor: rubric, subrubric, then
        // the map as a Serializable.
        dest.writeString(rubric);
        dest.writeString(subrubric);
        dest.writeSerializable(params);
    }
}
