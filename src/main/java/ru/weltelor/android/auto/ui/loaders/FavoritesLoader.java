/*
 * Loads the saved favorite queries from the app's guest info on a background thread, with
 * CachedLoader keeping the last list.
 */
package ru.weltelor.android.auto.ui.loaders;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import ru.weltelor.android.auto.App;

public final class FavoritesLoader extends CachedLoader {
    public final Object loadInBackground() {
        return loadFavorites();
    }

    public FavoritesLoader(Context context) {
        super(context);
    }

    /**
     * Runs on the loader's background thread and returns whatever list getQueries produced.
     */
    private static List loadFavorites() {
        List favorites;
        try {
            favorites = App.getGuestInfo().getQueries();
        } catch (JSONException e) {
            // A JSON failure in the stored data yields an empty list, so it shows as no favorites
            // rather than an error.
            favorites = new ArrayList();
        }
        return favorites;
    }
}
