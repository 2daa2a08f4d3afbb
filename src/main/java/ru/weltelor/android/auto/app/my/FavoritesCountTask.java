package ru.weltelor.android.auto.app.my;

import ru.weltelor.android.auto.app.ResultObservable;

/**
 * Обработчик результата запроса {@link MyAdsRepository#favoriteIdList}.
 * 
 */
public final class FavoritesCountTask extends ResultObservable {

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
    public FavoritesCountTask(final MyAdsRepository owner) {
        // Keeps the creating repository. It is the task given to the favoriteIdList sender.
        this.owner = owner;
    }
}
