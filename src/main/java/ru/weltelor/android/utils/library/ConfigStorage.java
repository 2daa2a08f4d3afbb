/*
 * Reads config files cached as id.json in a folder under parent. The constructor creates that
 * folder, isConfigCached checks for the file, and load returns the whole file as UTF-8 text.
 */
package ru.weltelor.android.utils.library;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import okio.BufferedSource;
import okio.Okio;

/**
 * Config files cached by id in a folder named name under parent: directory/id.json.
 */
public final class ConfigStorage {
    private final File directory;

    public ConfigStorage(Context context, String name, File parent) {
        directory = new File(parent, name);
        directory.mkdirs();
    }

    public String getDirectory() {
        return directory.getPath();
    }

    public String getFileName(long id) {
        // Id 42 maps to "42.json" and -1 to "-1.json".
        return id + ".json";
    }

    public boolean isConfigCached(long id) {
        // A directory with that name does not count, since isFile is false for it.
        return new File(directory, getFileName(id)).isFile();
    }

    public String load(long id) throws IOException {
        // A missing file makes Okio.source throw FileNotFoundException; the finally closes the
        // source even when reading fails.
        BufferedSource source = Okio.buffer(Okio.source(new File(directory, getFileName(id))));
        try {
            return source.readUtf8();
        } finally {
            source.close();
        }
    }
}
