/*
 * Binds the feedback screen's form fields; its field list names only the contact fields name,
 * email and phone, taken from FormFieldNames.
 */
package ru.weltelor.android.auto.ui.fragments;

import java.util.List;

import ru.weltelor.android.utils.library.forms.FormBinder;

final class FeedbackForm extends FormBinder {
    final FeedbackFragment fragment;

    public FeedbackForm(FeedbackFragment feedbackFragment) {
        this.fragment = feedbackFragment;
    }

    @Override
    public final List createFieldList() {
        return new FormFieldNames(this);
    }
}
