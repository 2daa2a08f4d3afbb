/*
 * Empty marker type; PhotoFormController's callback field holds one.
 */
package ru.weltelor.android.auto.model.forms;

public interface SessionMarker {
}
