/*
 * Holds a numeric id and a title that FormData writes into its JSON.
 */
package ru.weltelor.android.auto.model.objects;

public final class FormField {

    long id;
    String title = "";

    public FormField(long id, String title) {
        this.id = id;
        this.title = title;
    }

}
