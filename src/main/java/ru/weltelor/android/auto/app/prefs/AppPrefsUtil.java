/*
 * Declares an empty, final utility class with no fields or methods.
 */
package ru.weltelor.android.auto.app.prefs;

public final class AppPrefsUtil {
}
