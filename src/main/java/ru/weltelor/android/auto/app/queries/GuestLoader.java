/*
 * Result observable holding its QueryRepository; the repository builds its exclusive guest sender
 * on it.
 */
package ru.weltelor.android.auto.app.queries;

import ru.weltelor.android.auto.app.ResultObservable;

public final class GuestLoader extends ResultObservable {

    public GuestLoader(QueryRepository repository) {
        super();
        this.repository = repository;
    }

    final QueryRepository repository;
}
