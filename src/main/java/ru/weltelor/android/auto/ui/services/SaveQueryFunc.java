/*
 * Maps each TempQuery to a one-item Observable that runs a SaveQueryCallable only when subscribed,
 * so inside flatMap each save runs on the scheduler set by subscribeOn.
 */
package ru.weltelor.android.auto.ui.services;

import ru.weltelor.android.auto.model.objects.TempQuery;

import rx.Observable;
import rx.functions.Func1;

final class SaveQueryFunc implements Func1<TempQuery, Observable<Boolean>> {

    /**
     * Each callable reads the service's queryApi through this reference.
     */
    final SaveGuestQueries service;

    SaveQueryFunc(SaveGuestQueries service) {
        this.service = service;
    }

    @Override
    public final Observable<Boolean> call(final TempQuery query) {
        return Observable.<Boolean>fromCallable(new SaveQueryCallable(this, query));
    }
}
