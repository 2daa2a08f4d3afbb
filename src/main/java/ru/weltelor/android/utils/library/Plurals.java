package ru.weltelor.android.utils.library;

public final class Plurals {
    /**
     * The int quantity for getQuantityString: IntClamp.toInt.
     */
    public static int quantityOf(long count) {
        return IntClamp.toInt(count);
    }
}
