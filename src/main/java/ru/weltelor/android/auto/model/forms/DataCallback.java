/*
 * Receives an id with its map when photo data finishes loading.
 */
package ru.weltelor.android.auto.model.forms;

import java.util.Map;

public interface DataCallback {
    void onDataLoaded(String id, Map filters);
}
