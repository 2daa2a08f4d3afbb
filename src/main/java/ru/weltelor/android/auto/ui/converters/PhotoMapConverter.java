/*
 * Stores a map from photo path to PhotoUrls as a JSON array of entry objects and rebuilds it in
 * array order. Each entry holds "path" and, when the value is non-null, a "photo_info" object with
 * key, url and url_preview. A missing or null photo_info decodes back to a null value, so null
 * values survive a round trip. isValid and isPresent require a non-null map with no null values,
 * so an empty map passes.
 */
package ru.weltelor.android.auto.ui.converters;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.weltelor.android.auto.model.objects.PhotoUrls;

public final class PhotoMapConverter extends AbstractConverter {

    @Override
    public String encode(final Object value) {
        return photoMapToJson((Map<String, PhotoUrls>) value);
    }

    @Override
    public Object decode(final String value) {
        return photoMapFromJson(value);
    }

    @Override
    public boolean isValid(final Object value) {
        return isValidMap((Map<String, PhotoUrls>) value);
    }

    /**
     * Превращение объекта {@link Map<String, PhotoUrls>} в JSON строку.
     *
     * @param photoMap объект
     * @return текущий объект в JSON строке
     */
    public static String photoMapToJson(final Map<String, PhotoUrls> photoMap) {
        final JSONArray array = new JSONArray();
        String result;

        if (photoMap == null) {
            // A null map is stored as an empty array, so encoding never returns null.
            result = array.toString();
        } else {
            for (Map.Entry<String, PhotoUrls> entry : photoMap.entrySet()) {
                array.put(entryToJson(entry.getKey(), entry.getValue()));
            }
            result = array.toString();
        }

        return result;
    }

    /**
     * Превращение JSON строки в объект {@link Map<String, PhotoUrls>}.
     *
     * @param json JSON строка
     * @return объект {@link Map<String, PhotoUrls>}
     */
    public static Map<String, PhotoUrls> photoMapFromJson(final String json) {
        // A LinkedHashMap keeps entries in array order. A repeated path keeps its first position
        // but takes the later value.
        final Map<String, PhotoUrls> photosMap = new LinkedHashMap<String, PhotoUrls>();

        if (!TextUtils.isEmpty(json)) {
            try {
                final JSONArray jPhotosAray = new JSONArray(json);

                String key;
                JSONObject jPhotoInfo;
                PhotoUrls photoInfo;

                for (int i = 0; i < jPhotosAray.length(); i++) {
                    jPhotoInfo = jPhotosAray.getJSONObject(i);

                    // A missing path throws, and the catch then leaves only the entries read
                    // before that element.
                    key = jPhotoInfo.getString("path");

                    if (!jPhotoInfo.has("photo_info") || jPhotoInfo.isNull("photo_info")) {
                        photoInfo = null;
                    } else {
                        photoInfo = new PhotoUrls();
                        photoInfo.parse(jPhotoInfo.getJSONObject("photo_info"));
                    }

                    photosMap.put(key, photoInfo);
                }
            } catch (final JSONException e) {
              new StringBuilder().append("Can not parse \"").append(json).append("\"");
            }
        }

        return photosMap;
    }

    /**
     * Превращение пары ключ-значение из {@link Map<String, PhotoUrls>} в {@link JSONObject}.
     *
     * @param key   ключ
     * @param value значение
     * @return {@link JSONObject} пары ключ-значение
     */
    private static JSONObject entryToJson(final String key, final PhotoUrls value) {
        // For example, "a.jpg" with key "k", url "u" and url_preview "p" gives
        // {"path":"a.jpg","photo_info":{"key":"k","url":"u","url_preview":"p"}}.
        final JSONObject entryJson = new JSONObject();

        try {
            entryJson.put("path", key);

            final JSONObject photoInfoJson;
            if (value == null) {
                photoInfoJson = null;
            } else {
                photoInfoJson = new JSONObject();
                photoInfoJson.put("key", value.key);
                photoInfoJson.put("url", value.url);
                photoInfoJson.put("url_preview", value.urlPreview);
            }

            // A null photoInfoJson makes put remove the key, so the entry holds only path.
            entryJson.put("photo_info", photoInfoJson);
        } catch (final JSONException e) {
            // After a failure, the entry is returned with whatever fields were put before it.
            e.printStackTrace();
        }

        return entryJson;
    }


    @Override
    public boolean isPresent(String json) {
        // Decodes first, so "[]" counts as present, while a string that decodes with a null value
        // does not.
        return super.isPresent(json) && isValidMap(photoMapFromJson(json));
    }

    /**
     * Проверяет, что map является валидной.
     *
     * @param map коллекция для проверки
     * @return валидна или нет
     */
    private boolean isValidMap(final Map<String, PhotoUrls> map) {
        boolean isValid = super.isValid(map);

        if (isValid) {
            for (final PhotoUrls p : map.values()) {
                // A single null value makes the whole map invalid.
                isValid = isValid && p != null;
            }
        }

        return isValid;
    }

}
