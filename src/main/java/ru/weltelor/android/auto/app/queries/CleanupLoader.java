/*
 * Result observable holding its QueryRepository; the repository builds its exclusive cleanup
 * sender on it.
 */
package ru.weltelor.android.auto.app.queries;

import ru.weltelor.android.auto.app.ResultObservable;

public final class CleanupLoader extends ResultObservable {

    public CleanupLoader(QueryRepository repository) {
        super();
        this.repository = repository;
    }

    final QueryRepository repository;
}
