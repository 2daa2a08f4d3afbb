/*
 * Handles the Continue footer button of a form page. It asks the shared form model whether this
 * fragment's page is valid, then either lets the parent pager refresh the form or flags the
 * missing fields and warns with a toast.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.view.View;
import android.widget.Toast;

import ru.weltelor.android.auto.r59.R;

final class FormContinueListener implements View.OnClickListener {
    final FormFragment fragment;
    private FormContinueListener(FormFragment formFragment) {
        this.fragment = formFragment;
    }

    FormContinueListener(FormFragment formFragment, byte unused) {
        this(formFragment);
    }

    @Override
    public final void onClick(View v) {
        if (fragment.formController.getModel().isPageValid(fragment.page)) {
            fragment.pagerController.refreshForm();
        } else {
            /*
             * mark the fields that still need input
             */
            fragment.formController.getModel().setErrorsVisible(true);
            Toast.makeText(fragment.getActivity(), R.string.error_add_important_fields, Toast.LENGTH_LONG).show();
        }
    }
}
