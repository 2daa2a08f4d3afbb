package ru.weltelor.android.auto.model.objects;

import ru.weltelor.android.auto.api.auto.param.RubricParams;

/**
 * What a query save was sent with: the rubric, the name the dialog opened with and the name
 * entered.
 */
public class QueryRecord {
    public RubricParams rubric;
    public String queryName;
    public String name;

    public QueryRecord(RubricParams rubric, String queryName, String name) {
        this.rubric = rubric;
        this.queryName = queryName;
        this.name = name;
    }
}
