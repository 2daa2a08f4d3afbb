package ru.weltelor.android.auto.ui.fragments;

import ru.weltelor.android.auto.model.forms.ItemFormController;

/**
 * Implemented by the parent fragment to give form pages access to the form model.
 */
public interface FormControllerProvider {
    /**
     * This method is called from form fragment to request controller methods invocation
     * @return controller to notify or null if not available
     */
    ItemFormController getModel();
}
