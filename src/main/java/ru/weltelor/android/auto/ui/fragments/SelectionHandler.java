package ru.weltelor.android.auto.ui.fragments;

import java.util.List;

/**
 * Handles the removal of the rows selected in FavoriteAdsFragment; onRemove gets their positions.
 */
public abstract class SelectionHandler {
    protected SelectionHandler(FavoriteAdsFragment fragment) {
    }

    protected abstract void onRemove(List positions);
}
