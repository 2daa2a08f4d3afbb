package ru.weltelor.android.auto.api.auto.request;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Обработка запросов к API
 */
public final class ApiRequests {
    private final Subject bus = new SerializedSubject(PublishSubject.create());
    private static ApiRequests instance;

    /**
     * Получить экземпляр
     *
     * @return экземпляр класса
     */
    public static ApiRequests getInstance() {
        // One shared instance is created on the first call and returned on every later call.
        if (instance == null) {
            instance = new ApiRequests();
        }
        return instance;
    }

    /**
     * Вспомогательная функция. Для получения набора объектов, удольпетворяющих условию
     *
     * @param type   тип объектов
     * @param action делегат
     * @return подписка
     */
    public final Subscription observeOfType(final Class type, Action1 action) {
        // Only objects whose runtime class equals type exactly get through, so instances of a
        // subclass of type are not delivered.
        Observable filtered = bus.filter(new ClassFilter(this, type)).map(new IdentityFunc(this));
        return filtered.subscribe(action);
    }

    /**
     * Пост шины
     *
     * @param o объект
     */
    public final void post(Object o) {
        bus.onNext(o);
    }

}
