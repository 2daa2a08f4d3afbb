/*
 * Lists the field names name, email and phone, which FeedbackForm returns as its field list.
 */
package ru.weltelor.android.auto.ui.fragments;

import java.util.ArrayList;

final class FormFieldNames extends ArrayList<String> {
    final FeedbackForm form;

    FormFieldNames(FeedbackForm feedbackForm) {
        this.form = feedbackForm;
        add("name");
        add("email");
        add("phone");
    }
}
