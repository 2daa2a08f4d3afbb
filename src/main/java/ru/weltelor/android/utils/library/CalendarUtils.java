package ru.weltelor.android.utils.library;

import java.util.GregorianCalendar;

/**
 * DateUtils under the names AdvShort and NetworkHelper use.
 */
public final class CalendarUtils extends DateUtils {
    public static GregorianCalendar toCalendar(long millis) {
        return fromMillis(millis);
    }

    public static long toTimestamp(GregorianCalendar calendar) {
        return toMillis(calendar);
    }
}
