/*
 * Holds one saved search query with an id, name, description and rubric pair, exposed only through
 * getters. It is built either from a JSON object or, by a subclass, from explicit values.
 */
package ru.weltelor.android.auto.model.objects;

import org.json.JSONObject;

/**
 * A saved search query of the user, from the "id", "name", "desc", "rubric" and "subrubric" keys.
 */
public class Query {
    private long id;
    private String name;
    private String description;
    private String rubric;
    private String subrubric;

    /**
     * json must not be null. A missing key gives 0 for id and an empty string for each text field,
     * the fallbacks of optLong and optString. The "desc" key fills description.
     */
    public Query(JSONObject json) {
        id = json.optLong("id");
        name = json.optString("name");
        description = json.optString("desc");
        rubric = json.optString("rubric");
        subrubric = json.optString("subrubric");
    }

    /**
     * Lets a subclass set every field directly; TempQuery passes id 0.
     */
    Query(long id, String name, String description, String rubric, String subrubric) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.rubric = rubric;
        this.subrubric = subrubric;
    }

    public final long getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final String getDescription() {
        return description;
    }

    public final String getRubric() {
        return rubric;
    }

    public final String getSubrubric() {
        return subrubric;
    }
}
