/*
 * Result observable holding its QueryRepository; the repository builds the newCountCache sender on
 * it.
 */
package ru.weltelor.android.auto.app.queries;

import ru.weltelor.android.auto.app.ResultObservable;

public final class IdsLoader extends ResultObservable {

    public IdsLoader(QueryRepository repository) {
        super();
        this.repository = repository;
    }

    final QueryRepository repository;
}
