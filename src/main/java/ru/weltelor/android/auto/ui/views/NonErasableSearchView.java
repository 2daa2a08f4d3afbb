package ru.weltelor.android.auto.ui.views;

import android.content.Context;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;

/**
 * SearchView, не сбрасывающий поисковый запрос при сворачивании и разворачивании поиска
 */
public class NonErasableSearchView extends SearchView {

    /**
     * Query text change listener
     */
    private OnQueryTextListener queryListener;

    /**
     * Last entered search query to be restored on search re-open
     */
    private CharSequence savedQuery = "";

    public NonErasableSearchView(Context context) {
        super(context);
    }

    public NonErasableSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The listener is detached before the expand so it never sees the emptied query. The text is
     * restored with submit=false and the listener reattached only afterwards, so the restore fires
     * no callback.
     */
    @Override
    public void onActionViewExpanded() {
        // Removing listeners to avoid empty query on expand
        super.setOnQueryTextListener(null);
        savedQuery = getQuery();

        super.onActionViewExpanded();

        // Restoring previous query and listener
        setQuery(savedQuery, false);
        super.setOnQueryTextListener(queryListener);
    }

    /**
     * Same order as on expand: the query survives the collapse, and the listener sees neither the
     * empty text nor the restore.
     */
    @Override
    public void onActionViewCollapsed() {
        // Removing listeners to avoid empty query on collapse
        super.setOnQueryTextListener(null);
        savedQuery = getQuery();

        super.onActionViewCollapsed();

        // Restoring previous query and listener
        setQuery(savedQuery, false);
        super.setOnQueryTextListener(queryListener);
    }

    /**
     * The listener is also kept here because the expand and collapse handlers detach it and must
     * reattach this same one.
     */
    @Override
    public void setOnQueryTextListener(OnQueryTextListener listener) {
        super.setOnQueryTextListener(listener);
        queryListener = listener;
    }

}
