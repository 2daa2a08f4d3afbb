/*
 * Result observable holding its QueryRepository; the repository builds the newSender on it.
 */
package ru.weltelor.android.auto.app.queries;

import ru.weltelor.android.auto.app.ResultObservable;

public final class NewLoader extends ResultObservable {

    public NewLoader(QueryRepository repository) {
        super();
        this.repository = repository;
    }

    final QueryRepository repository;
}
