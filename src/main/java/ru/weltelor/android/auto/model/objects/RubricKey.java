package ru.weltelor.android.auto.model.objects;

import android.text.TextUtils;

/**
 * A rubric and subrubric pair, built from a path such as "motors/rus" or "gears" (empty
 * subrubric). Equal when both parts are equal.
 */
public class RubricKey {
    public String rubric;
    public String subrubric;

    public RubricKey(String rubric, String subrubric) {
        this.rubric = rubric;
        this.subrubric = subrubric;
    }

    public RubricKey(String path) {
        this(path.split("/", 2)[0], path.contains("/") ? path.split("/", 2)[1] : "");
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RubricKey && TextUtils.equals(rubric, ((RubricKey) o).rubric)
                && TextUtils.equals(subrubric, ((RubricKey) o).subrubric);
    }

    @Override
    public int hashCode() {
        return (rubric + "/" + subrubric).hashCode();
    }
}
