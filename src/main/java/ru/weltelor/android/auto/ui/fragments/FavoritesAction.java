package ru.weltelor.android.auto.ui.fragments;

import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ru.weltelor.android.auto.model.objects.AdvShort;

/**
 * Action on the favourites picked in the list: run gets the selected rows by position and hands
 * their ad ids to onRemove. A dialog the action shows is kept in dialog.
 */
public abstract class FavoritesAction {
    final FavoriteAdsFragment fragment;
    AlertDialog dialog;

    protected FavoritesAction(FavoriteAdsFragment fragment) {
        this.fragment = fragment;
    }

    protected abstract void onRemove(List ids);

    public final void run(Map map) {
        List<Long> ids = new ArrayList<Long>();
        for (Object adv : map.values()) {
            ids.add(((AdvShort) adv).advId);
        }
        onRemove(ids);
    }
}
