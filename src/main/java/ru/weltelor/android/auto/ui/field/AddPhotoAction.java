/*
 * Gallery action for the add-photo item: a tap asks the owning field's photo form controller's
 * uploader to open its picker, and does nothing if either is absent.
 */
package ru.weltelor.android.auto.ui.field;

import ru.weltelor.android.auto.model.forms.PhotoFormController;
import ru.weltelor.android.utils.library.view.gallery.ActionCallback;

final class AddPhotoAction implements ActionCallback {
    final PhotoField owner;

    private AddPhotoAction(PhotoField photoField) {
        owner = photoField;
    }

    AddPhotoAction(PhotoField photoField, byte b) {
        this(photoField);
    }

    public final void onAction() {
        if (owner.formController != null) {
            PhotoFormController photoFormController = owner.formController;
            if (photoFormController.uploader != null) {
                photoFormController.uploader.openPicker();
            }
        }
    }
}
