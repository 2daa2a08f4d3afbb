package ru.weltelor.android.auto.api.auto.request;

import rx.functions.Func1;

/**
 * Фильтрация объектов
 */
final class ClassFilter implements Func1 {
    /** Родительский объект */
    final ApiRequests owner;
    /** Тип */
    final Class type;

    /**
     * Конструктор
     *
     * @param owner родительский объект
     * @param type  тип
     */
    ClassFilter(ApiRequests owner, Class type) {
        this.owner = owner;
        this.type = type;
    }

    /**
     * Фильтрация объектов по типу
     *
     * @param o объект
     * @return подходит или нет
     */
    @Override
    public Object call(Object o) {
        // This is an exact class match, so a subclass of type yields false. A null o throws
        // NullPointerException.
        return o.getClass().equals(type);
    }

}
