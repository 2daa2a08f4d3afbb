/*
 * Result observable holding its QueryRepository; the repository builds the queriesCache sender,
 * typed with Long and QueryRecord, on it.
 */
package ru.weltelor.android.auto.app.queries;

import ru.weltelor.android.auto.app.ResultObservable;

public final class RecordLoader
        extends ResultObservable {

    public RecordLoader(QueryRepository repository) {
        super();
        this.repository = repository;
    }

    final QueryRepository repository;
}
