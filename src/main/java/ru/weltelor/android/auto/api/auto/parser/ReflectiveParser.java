/*
 * Wraps any JsonResponseHandler class. The constructor creates an instance through its public
 * no-argument constructor, and parse, once errorCode is 0, forwards either the whole response or
 * the object under key to it.
 */
package ru.weltelor.android.auto.api.auto.parser;

import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;
import org.json.JSONObject;

import ru.weltelor.android.utils.library.api.a.RequestInfo;
import ru.weltelor.android.utils.library.versioning.JsonResponseHandler;

/**
 * Рефлективный парсер
 */
public final class ReflectiveParser extends RequestInfo {
    private String key;
    public JsonResponseHandler delegate;

    public ReflectiveParser(String key, Class tClass)
            throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        this.key = "";
        this.key = key;
        // Throws NoSuchMethodException when there is no public no-argument constructor, and
        // ClassCastException when the class is not a JsonResponseHandler.
        delegate = (JsonResponseHandler) tClass.getConstructor().newInstance();
    }

    @Override
    public final void parse(JSONObject jsonObject) throws JSONException {
        super.parse(jsonObject);
        if (errorCode == 0L) {
            if (TextUtils.isEmpty(key)) {
                delegate.parse(jsonObject);
            } else {
                // optJSONObject gives null when key is absent or its value is not an object, and
                // that null is passed to the delegate unchanged.
                final JSONObject adv = jsonObject.optJSONObject(key);
                delegate.parse(adv);
            }
        }
    }
}
