/*
 * Reads options in one of two shapes, chosen by the "Format" field. "OptionsCategories" gives a
 * list of FormData, each titled and holding its FormField list, while "Options" gives a flat
 * FormField list. Both shapes use parseOptions, which turns an array of {id, title} objects into
 * FormField objects. Any other format, including a missing one, leaves options unchanged.
 */
package ru.weltelor.android.auto.api.auto.parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.weltelor.android.auto.model.objects.FormData;
import ru.weltelor.android.auto.model.objects.FormField;
import ru.weltelor.android.utils.library.api.a.RequestInfo;

/**
 * Парсер опций
 */
public final class OptionsParser extends RequestInfo {
    /** категории опций и опции */
    public List options;

    public OptionsParser() {
        super();
        this.options = new ArrayList();
    }

    @Override
    public final void parse(JSONObject jsonObject) throws JSONException {
        super.parse(jsonObject);
        if (errorCode == 0L) {
            // optString returns an empty string for a missing key, so the equals calls below never
            // see null.
            final String format = jsonObject.optString("Format");
            if (format.equals("OptionsCategories")) {
                final JSONArray categories = jsonObject.optJSONArray("OptionsCategories");
                // An empty or missing category array returns early and keeps the previous options
                // list.
                if (categories == null || categories.length() == 0) {
                    return;
                }
                final List categoriesParams = new ArrayList();
                for (int i = 0; i < categories.length(); i++) {
                    final JSONObject singleCat = categories.optJSONObject(i);
                    final FormData categoryParamBean = new FormData(singleCat.optString("title"));
                    categoryParamBean.fields = parseOptions(singleCat, "fields");
                    categoriesParams.add(categoryParamBean);
                }
                options = categoriesParams;
            } else if (format.equals("Options")) {
                options = parseOptions(jsonObject, "Options");
            }
        }
    }

    /**
     * Парсим опции
     *
     * @param jsonObject содержит опции
     * @param name       название из которого парсим
     * @return опции или null, если их нет
     */
    private static List parseOptions(final JSONObject jsonObject, final String name) {
        final JSONArray options = jsonObject.optJSONArray(name);
        // Returns null rather than an empty list, so a category's fields, or options itself under
        // the "Options" format, can end up null; a missing id reads as 0.
        if (options != null && options.length() != 0) {
            final List _options = new ArrayList();
            for (int i = 0; i < options.length(); i++) {
                final JSONObject jsonOption = options.optJSONObject(i);
                _options.add(new FormField(jsonOption.optLong("id"), jsonOption.optString("title")));
            }
            return _options;
        }
        return null;
    }
}
