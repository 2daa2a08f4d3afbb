/*
 * Loads recent search queries from the app's search info on a background thread, with CachedLoader
 * keeping the last list.
 */
package ru.weltelor.android.auto.ui.loaders;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import ru.weltelor.android.auto.App;

public final class RecentLoader extends CachedLoader {
    public final Object loadInBackground() {
        return loadRecent();
    }

    public RecentLoader(Context context) {
        super(context);
    }

    private static List loadRecent() {
        List recent;
        try {
            recent = App.getSearchInfo().getQueries();
        } catch (JSONException e) {
            // A JSON failure in the stored data yields an empty list, so it shows as no recent
            // searches rather than an error.
            recent = new ArrayList();
        }
        return recent;
    }
}
