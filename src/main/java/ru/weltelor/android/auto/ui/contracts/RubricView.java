/*
 * Single-method contract for displaying a rubric described by RubricParams.
 */
package ru.weltelor.android.auto.ui.contracts;

import ru.weltelor.android.auto.api.auto.param.RubricParams;

public interface RubricView {
    void showRubric(RubricParams params);
}
