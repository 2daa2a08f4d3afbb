/*
 * Holds a pair of long bounds, minimum and maximum, both zero by default.
 */
package ru.weltelor.android.auto.model.objects;

public class LongRange {
    public long minValue;
    public long maxValue;
}
