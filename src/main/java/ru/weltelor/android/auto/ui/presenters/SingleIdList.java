/*
 * An ArrayList of Long that starts out holding exactly the given id, so one id can be passed where
 * a list is expected.
 */
package ru.weltelor.android.auto.ui.presenters;

import java.util.ArrayList;

public final class SingleIdList extends ArrayList<Long> {
    final SearchListPresenter presenter;
    final long id;

    public SingleIdList(SearchListPresenter presenter, long id) {
        this.presenter = presenter;
        this.id = id;
        add(Long.valueOf(this.id));
    }
}
