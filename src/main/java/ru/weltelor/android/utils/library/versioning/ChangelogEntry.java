/*
 * Value holder for one changelog version: its numeric code, display name and collected text, plus
 * the parser that created it.
 */
package ru.weltelor.android.utils.library.versioning;

public final class ChangelogEntry {
    final ChangelogParser owner;
    int code;
    String name;
    String text;

    public ChangelogEntry(ChangelogParser owner, int code, String name, String text) {
        this.owner = owner;
        this.code = code;
        this.name = name;
        this.text = text;
    }
}
