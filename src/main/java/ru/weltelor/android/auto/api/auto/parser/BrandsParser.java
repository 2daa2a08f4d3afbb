/*
 * Builds a three-level catalogue of brands, their models and each model's modifications from the
 * "Brands" array. Every level has the same shape: "i" is the id used as the map key, "t" the title
 * and "s" the child array. parse walks nested loops and finishes each inner map before building
 * the object that owns it.
 */
package ru.weltelor.android.auto.api.auto.parser;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.weltelor.android.auto.model.objects.Brand;
import ru.weltelor.android.auto.model.objects.Brands;
import ru.weltelor.android.auto.model.objects.Model;
import ru.weltelor.android.auto.model.objects.Modification;
import ru.weltelor.android.utils.library.api.a.RequestInfo;

/**
 * Парсер моделей бренда
 */
public final class BrandsParser extends RequestInfo {
    /**
     * Starts with empty strings and an empty map; parse replaces only its items map.
     */
    public Brands brands;

    public BrandsParser() {
        super();
        brands = new Brands("", "", new LinkedHashMap<String, Brand>());
    }

    @Override
    public final void parse(JSONObject jsonObject) throws JSONException {
        super.parse(jsonObject);
        Brand b;
        String id;
        Modification mod;
        Model model;
        LinkedHashMap<String, Brand> brandsMap = new LinkedHashMap<String, Brand>();
        // There is no errorCode check here, and getJSONArray throws JSONException when "Brands" is
        // missing.
        final JSONArray brandsA = jsonObject.getJSONArray("Brands");
        //наборы объектов брендов, моделей и модификаций
        final int brandsCount = brandsA.length();
        for (int i = 0; i < brandsCount; i++) {
            final JSONObject brandO = brandsA.getJSONObject(i);
            final LinkedHashMap<String, Model> modelsMap = new LinkedHashMap<String, Model>();
            // isNull is true for a missing key as well as for JSON null, so a brand without "s"
            // gets an empty model map, and a model without "s" likewise gets no modifications.
            if (!brandO.isNull("s")) {
                final JSONArray modelsA = brandO.getJSONArray("s");
                final int modelsCount = modelsA.length();
                for (int j = 0; j < modelsCount; j++) {
                    final JSONObject modelO = modelsA.getJSONObject(j);
                    final LinkedHashMap<String, Modification> modificationsMap = new LinkedHashMap<String, Modification>();
                    if (!modelO.isNull("s")) {
                        final JSONArray modificationsA = modelO.getJSONArray("s");
                        final int modificationsCount = modificationsA.length();
                        for (int k = 0; k < modificationsCount; k++) {
                            final JSONObject modificationO = modificationsA.getJSONObject(k);
                            id = modificationO.getString("i");
                            mod = new Modification(id, modificationO.getString("t"));
                            // LinkedHashMap keeps the server order; a repeated id replaces the
                            // earlier object but keeps its first position.
                            modificationsMap.put(id, mod);
                        }
                    }
                    id = modelO.getString("i");
                    model = new Model(id, modelO.getString("t"), modificationsMap);
                    modelsMap.put(id, model);
                }
            }
            final String bId = brandO.getString("i");
            b = new Brand(bId, brandO.getString("t"), modelsMap);
            brandsMap.put(bId, b);
        }
        brands.items = brandsMap;
    }

}
