/*
 * Form screen operations: submit, reset, loading and enabled states, item lists and checked items.
 */
package ru.weltelor.android.auto.model.forms;

import java.util.ArrayList;

public interface FormCallbacks {
    void submit();

    void setLoading(boolean loading);

    void setItems(boolean isModal, ArrayList items);

    void setEnabled(boolean enabled);

    void setItemChecked(String name, boolean value);

    void reset();
}
