/*
 * Declares an empty final class with no fields or methods.
 */
package ru.weltelor.android.utils.library;

public final class Placeholder {
}
