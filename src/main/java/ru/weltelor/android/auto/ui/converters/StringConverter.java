/*
 * Passes strings through unchanged; validity and presence are the inherited non-null checks.
 */
package ru.weltelor.android.auto.ui.converters;

public final class StringConverter extends AbstractConverter {

    @Override
    public String encode(final Object obj) {
        return (String) obj;
    }

    @Override
    public Object decode(final String str) {
        return str;
    }

}
