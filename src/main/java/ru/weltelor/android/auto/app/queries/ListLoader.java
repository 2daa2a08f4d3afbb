/*
 * Result observable holding its QueryRepository; the repository builds detailsSender, which runs
 * query details requests, on it.
 */
package ru.weltelor.android.auto.app.queries;

import ru.weltelor.android.auto.app.ResultObservable;

public final class ListLoader extends ResultObservable {

    public ListLoader(QueryRepository repository) {
        super();
        this.repository = repository;
    }

    final QueryRepository repository;
}
