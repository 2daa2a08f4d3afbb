/*
 * Collects a form title and its fields and serialises them as JSON text of the shape {"title",
 * "fields": [{"id", "title"}]}.
 */
package ru.weltelor.android.auto.model.objects;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FormData {

    private String title = "";
    public List fields;

    public FormData(String title) {
        this.title = title;
        fields = new ArrayList();
    }

    @Override
    public final String toString() {
        String fieldsStr = null;

        // Any exception is swallowed, including a ClassCastException from an element of fields
        // that is not a FormField, and toString then returns null. A null fields list only omits
        // the "fields" key.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("title", title);
            if (fields != null) {
                JSONArray jsonArray = new JSONArray();
                for (Object field : fields) {
                    FormField f = (FormField) field;
                    JSONObject field_object = new JSONObject();
                    field_object.put("id", f.id);
                    field_object.put("title", f.title);
                    jsonArray.put(field_object);
                }
                jsonObject.put("fields", jsonArray);
            }
            fieldsStr = jsonObject.toString();
        }
        catch (Exception ignored) {
        }

        return fieldsStr;
    }

}
