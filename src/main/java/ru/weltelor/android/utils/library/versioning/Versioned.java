/*
 * Abstract base that carries one public int version code, set at construction.
 */
package ru.weltelor.android.utils.library.versioning;

public abstract class Versioned {
    public int code;

    public Versioned(int versionCode) {
        this.code = versionCode;
    }
}
