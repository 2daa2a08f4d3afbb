/*
 * Image metadata stored per photo suffix by AuthStorage putPhoto and readPhoto.
 */
package ru.weltelor.android.utils.library.authorization.model;

public final class Photo2 {
    public long width;
    public long height;
    public long size;
    public String mimeType;
    public String url;
}
