/*
 * Interface for reading and writing calendar dates stored under a key and name pair.
 */
package ru.weltelor.android.utils.library.versioning;

import java.util.GregorianCalendar;

public interface DateStore {
    boolean hasDate(String key, String name);
    GregorianCalendar getDate(String key, String name);
    void setDate(String key, String name, GregorianCalendar date);
}
