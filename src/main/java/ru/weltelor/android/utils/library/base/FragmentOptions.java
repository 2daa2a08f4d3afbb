package ru.weltelor.android.utils.library.base;

/**
 * Options a fragment gives its host; FormFragment returns none (null).
 */
public class FragmentOptions {
}
