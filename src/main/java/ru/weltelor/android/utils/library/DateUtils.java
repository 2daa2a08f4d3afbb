/*
 * Converts between GregorianCalendar and epoch time in milliseconds or seconds. now and
 * getCalendar each return a new calendar set to the current time.
 */
package ru.weltelor.android.utils.library;

import java.util.GregorianCalendar;

public class DateUtils {
    public static GregorianCalendar now() {
        return new GregorianCalendar();
    }

    public static GregorianCalendar getCalendar() {
        return now();
    }

    public static GregorianCalendar fromMillis(long millis) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    /**
     * seconds since 1970-01-01 UTC.
     */
    public static GregorianCalendar fromUnixTime(long seconds) {
        // For example, 1500000000 seconds become 1500000000000 ms.
        return fromMillis(seconds * 1000L);
    }

    public static long toMillis(GregorianCalendar calendar) {
        return calendar.getTimeInMillis();
    }

    public static long toSeconds(GregorianCalendar calendar) {
        // The division truncates toward zero: 1999 ms gives 1, and -1500 ms gives -1.
        return calendar.getTimeInMillis() / 1000L;
    }
}
