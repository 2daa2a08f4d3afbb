/*
 * Holds a public key and a private value, both set once by the constructor.
 */
package ru.weltelor.android.auto.model.objects;

public final class KeyValue {

    public String key = "";

    private String value = "";

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

}
