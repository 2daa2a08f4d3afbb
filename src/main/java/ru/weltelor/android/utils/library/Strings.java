package ru.weltelor.android.utils.library;

/**
 * The string ids of {@link StringIds} under the name its callers use.
 */
public final class Strings extends StringIds {
}
