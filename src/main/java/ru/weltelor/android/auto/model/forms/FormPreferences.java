package ru.weltelor.android.auto.model.forms;

import android.content.Context;

import ru.weltelor.android.utils.library.versioning.VersionedPreferences;

/**
 * Versioned preferences for form data. BrandsRepository checks hasCurrentVersion on every etag and
 * update-time access.
 */
public final class FormPreferences extends VersionedPreferences {

    public FormPreferences(Context context, String preferencesName) {
        super(context, preferencesName);
    }
}
