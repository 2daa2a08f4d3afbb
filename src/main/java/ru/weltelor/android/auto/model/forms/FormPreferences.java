/*
 * Form preferences type that BrandsRepository takes; it adds nothing to the library class.
 */
package ru.weltelor.android.auto.model.forms;

import android.content.Context;


public final class FormPreferences extends ru.weltelor.android.utils.library.forms.FormPreferences {

    public FormPreferences(Context context, String preferencesName) {
        super(context, preferencesName);
    }
}
