package ru.weltelor.android.auto.api.auto.request;

import rx.functions.Func1;

/**
 * Возвращает объект без изменений
 */
final class IdentityFunc implements Func1 {
    /** Родительский объект */
    final ApiRequests owner;

    /**
     * Конструктор
     *
     * @param owner родительский объект
     */
    IdentityFunc(ApiRequests owner) {
        this.owner = owner;
    }

    /**
     * Возвращает тот же объект
     *
     * @param o объект
     * @return тот же объект
     */
    @Override
    public Object call(Object o) {
        // Returns the argument itself, so delivered objects keep their identity and runtime type.
        return o;
    }

}
