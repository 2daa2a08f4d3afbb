package ru.weltelor.android.auto.api.auto.request;

import rx.c.a.o;
import rx.c.d.b_2;
import rx.c_2;
import rx.z;

/**
 * Обработка запросов к API
 */
public final class ApiRequests {
    private final rx.f.e bus = new rx.f.c(rx.f.a_2.c());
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
    public final z observeOfType(final Class type, rx.b.b action) {
        // Only objects whose runtime class equals type exactly get through, so instances of a
        // subclass of type are not delivered.
        c_2 filtered = bus.a(new o(new ClassFilter(this, type))).a(new IdentityFunc(this));
        return c_2.a(new rx.c.d.a_2(action, b_2.g, rx.b.c.a()), filtered);
    }

    /**
     * Пост шины
     *
     * @param o объект
     */
    public final void post(Object o) {
        bus.a(o);
    }

}
