package ru.weltelor.android.auto.model.objects;

/**
 * Counters of the user's ads in one rubric.
 */
public class Stat {
    public String rubric = "";
    public long count;
    public long active;
    public long favorites;
    public long decline;
}
