/*
 * Turns an info reply into an Info object. MccInfo.getInfo passes the reply JSON to
 * onJsonReceived; RequestInfo.parse reads the envelope and then calls parseJson, which asks
 * createInfo for the object and lets parseFields copy the reply's keys into it.
 */
package ru.weltelor.android.utils.library.mcc.api.info.parser;

import org.json.JSONException;
import org.json.JSONObject;

import ru.weltelor.android.utils.library.api.a.RequestInfo;
import ru.weltelor.android.utils.library.mcc.api.info.BaseInfo;
import ru.weltelor.android.utils.library.mcc.api.info.Info;

/**
 * Reads an info reply. The info object comes from createInfo, which must give a BaseInfo; it is
 * filled only when the reply carries no error.
 */
public abstract class InfoParser extends RequestInfo
{
    /**
     * Stays null after an error reply on a new parser; a reused parser keeps the object from its
     * previous successful parse.
     */
    public Info info;

    protected abstract Info createInfo();

    @Override
    public void parseJson(JSONObject json) throws JSONException
    {
        if (this.errorCode == 0)
        {
            this.info = createInfo();
            parseFields(json);
        }
    }

    protected void parseFields(JSONObject json)
    {
        // A createInfo result that is not a BaseInfo fails here with ClassCastException.
        BaseInfo base = (BaseInfo) this.info;
        base.name = readString(json, "name");
        base.url = readString(json, "url");
        base.phone = readString(json, "supportPhone");
        base.email = readString(json, "supportEmail");
        base.siteUrl = readString(json, "siteUrl");
        base.host = readString(json, "host");
        base.apiUrl = readString(json, "apiUrl");
        base.cityName = readString(json, "cityName");
        base.registerUrl = readString(json, "registerUrl");
        base.forgotUrl = readString(json, "forgotUrl");
        // optLong and optInt give 0 when the key is missing or its value is not a number.
        base.announcementTime = json.optLong("announcementTime");
        base.latestVersionCode = json.optInt("latestVersionCode");
        base.updateUrl = readString(json, "updateUrl");
        base.updateTitle = readString(json, "updateTitle");
        base.updateMessage = readString(json, "updateMessage");
        base.marketWebUrl = readString(json, "marketWebUrl");
    }

    /**
     * A missing key or JSON null gives "".
     */
    protected static String readString(JSONObject json, String key)
    {
        // isNull is true for both a missing key and a JSON null; optString alone would turn a JSON
        // null into the text "null", so {"name": null} gives "".
        return json.isNull(key) ? "" : json.optString(key);
    }
}
