/*
 * Performs one query save for the SaveGuestQueries pipeline and turns the outcome into a Boolean:
 * true when saveSearchQuery returns normally, false when it throws any Exception. It reaches the
 * API through SaveQueryFunc's reference to the service.
 */
package ru.weltelor.android.auto.ui.services;

import java.util.concurrent.Callable;

import ru.weltelor.android.auto.model.objects.TempQuery;

final class SaveQueryCallable implements Callable<Boolean> {
    final SaveQueryFunc outer;
    final TempQuery query;

    SaveQueryCallable(SaveQueryFunc outer, TempQuery query) {
        this.outer = outer;
        this.query = query;
    }

    @Override
    public final Boolean call() {
        return saveQuery();
    }

    private Boolean saveQuery() {
        try {
            outer.service.queryApi.saveSearchQuery(query.rubric, query.getParams(), query.name);
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
