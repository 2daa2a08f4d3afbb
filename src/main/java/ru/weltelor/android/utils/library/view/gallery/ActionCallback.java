package ru.weltelor.android.utils.library.view.gallery;

/**
 * Called when the gallery's action tile is tapped.
 */
public interface ActionCallback {
    void onAction();
}
