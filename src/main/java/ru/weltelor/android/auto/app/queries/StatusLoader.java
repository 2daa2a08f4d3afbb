/*
 * Result observable holding its QueryRepository; the repository builds its exclusive statusSender
 * on it.
 */
package ru.weltelor.android.auto.app.queries;

import ru.weltelor.android.auto.app.ResultObservable;

public final class StatusLoader
        extends ResultObservable {

    public StatusLoader(QueryRepository repository) {
        super();
        this.repository = repository;
    }

    final QueryRepository repository;
}
