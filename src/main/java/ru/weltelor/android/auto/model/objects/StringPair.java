/*
 * Holds two mutable strings, first and second, and defines no equality or hashing of its own.
 */
package ru.weltelor.android.auto.model.objects;

public final class StringPair {

    public String first;

    public String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

}
