/*
 * Pairs a key with a display label. toString returns the label, so widgets that render items
 * through toString show the label text.
 */
package ru.weltelor.android.auto.model.objects;

public class NamedValue {

    public String key = "";

    public String label = "";

    public NamedValue() {
    }

    public NamedValue(String key, String label) {
        this.key = key;
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }

}
