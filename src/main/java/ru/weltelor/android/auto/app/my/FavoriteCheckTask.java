package ru.weltelor.android.auto.app.my;

import ru.weltelor.android.auto.app.ResultObservable;

/**
 * Обработчик результата запроса {@link MyAdsRepository#favoriteCheck}.
 */
public final class FavoriteCheckTask extends ResultObservable {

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
    public FavoriteCheckTask(final MyAdsRepository owner) {
        // Keeps the creating repository. It serves the favoriteCheck sender, whose results are
        // typed Boolean.
        this.owner = owner;
    }

}
