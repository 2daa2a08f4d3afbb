/*
 * Reads the user's statistics response into a MyStatus: the tariff title and limit, the overall
 * count and active numbers, and one Stat per element of the "stat" array. Nothing is read unless
 * errorCode is 0.
 */
package ru.weltelor.android.auto.api.auto.parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.weltelor.android.auto.model.objects.MyStatus;
import ru.weltelor.android.auto.model.objects.Stat;
import ru.weltelor.android.utils.library.api.a.RequestInfo;

/**
 * Парсер для ответа статистики пользователя
 */
public final class MyStatusParser extends RequestInfo {
    public MyStatus status;

    public MyStatusParser() {
        super();
        status = new MyStatus();
    }

    @Override
    public final void parse(JSONObject jsonObject) throws JSONException {
        super.parse(jsonObject);
        if (errorCode == 0L) {
            //////////////// статистика
            final JSONObject tariff = jsonObject.optJSONObject("tariff");
            // The tariff block is optional; without it tariffTitle and limit keep their previous
            // values.
            if (tariff != null) {
                status.tariffTitle = tariff.optString("title");
                status.limit = tariff.optLong("limit");
            }
            // Missing counters default to 0 through optLong.
            status.count = jsonObject.optLong("count");
            status.active = jsonObject.optLong("active");
            final JSONArray stat = jsonObject.optJSONArray("stat");
            // stats is always replaced, with an empty list when "stat" is missing or empty;
            // getJSONObject throws JSONException if an element is not an object.
            final List<Stat> stats = new ArrayList<Stat>();
            if (stat != null && stat.length() > 0) {
                for (int i = 0; i < stat.length(); i++) {
                    final Stat sObj = new Stat();
                    sObj.rubric = stat.getJSONObject(i).optString("rubric");
                    sObj.count = stat.getJSONObject(i).optLong("count");
                    sObj.active = stat.getJSONObject(i).optLong("active");
                    sObj.favorites = stat.getJSONObject(i).optLong("favorites");
                    sObj.decline = stat.getJSONObject(i).optLong("decline");
                    stats.add(sObj);
                }
            }
            status.stats = stats;
        }
    }
}
