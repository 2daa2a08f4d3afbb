/*
 * Declares an empty final class with no members or behavior.
 */
package ru.weltelor.android.auto;

public final class Placeholder {
}
