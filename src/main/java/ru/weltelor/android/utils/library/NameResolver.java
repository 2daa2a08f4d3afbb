package ru.weltelor.android.utils.library;

/**
 * Gives the display name of a key.
 */
public interface NameResolver {
    String resolve(Object key);
}
