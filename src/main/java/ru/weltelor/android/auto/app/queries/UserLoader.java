/*
 * Result observable holding its QueryRepository; the repository builds the exclusive user list
 * sender, typed with FlaggedList, on it.
 */
package ru.weltelor.android.auto.app.queries;

import ru.weltelor.android.auto.app.ResultObservable;

public final class UserLoader extends ResultObservable {

    public UserLoader(QueryRepository repository) {
        super();
        this.repository = repository;
    }

    final QueryRepository repository;
}
