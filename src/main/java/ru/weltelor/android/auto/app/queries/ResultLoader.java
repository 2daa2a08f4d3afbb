/*
 * Result observable holding its QueryRepository; the repository builds the queryCountCache sender
 * on it.
 */
package ru.weltelor.android.auto.app.queries;

import ru.weltelor.android.auto.app.ResultObservable;

public final class ResultLoader
        extends ResultObservable {

    public ResultLoader(QueryRepository repository) {
        super();
        this.repository = repository;
    }

    final QueryRepository repository;
}
