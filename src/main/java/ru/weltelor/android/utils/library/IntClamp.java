/*
 * Converts a long to int by saturating. For example, 3000000000L becomes Integer.MAX_VALUE, while
 * -5L stays -5.
 */
package ru.weltelor.android.utils.library;

public final class IntClamp {
    public static int toInt(long l) {
        return l > 2147483647L ? Integer.MAX_VALUE : l < -2147483648L ? Integer.MIN_VALUE : (int) l;
    }
}
