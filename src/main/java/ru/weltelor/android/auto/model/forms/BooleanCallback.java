/*
 * Callback that receives one boolean outcome through onResult.
 */
package ru.weltelor.android.auto.model.forms;

public interface BooleanCallback {
    void onResult(boolean result);
}
