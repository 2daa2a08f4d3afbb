package ru.weltelor.android.auto.app.my;

import ru.weltelor.android.auto.app.ResultObservable;

/**
 * Обработчик результата запроса {@link MyAdsRepository#addAdvert}.
 * 
 */
public final class VoidTask extends ResultObservable {

    /**
     * Контроллер.
     */
    final MyAdsRepository owner;

    /**
     * Конструктор.
     * 
     * @param owner
     *            Контроллер.
     */
    public VoidTask(final MyAdsRepository owner) {
        // Keeps the creating repository. It serves the addAdvert sender, whose result type is
        // Void.
        this.owner = owner;
    }

}
