/*
 * Result observable holding its QueryRepository; the repository builds its private count sender on
 * it.
 */
package ru.weltelor.android.auto.app.queries;

import ru.weltelor.android.auto.app.ResultObservable;

public final class CountLoader extends ResultObservable {

    public CountLoader(QueryRepository repository) {
        super();
        this.repository = repository;
    }

    final QueryRepository repository;
}
