package ru.weltelor.android.auto.app.my;

import java.util.ArrayList;

/**
 * Список из одного идентификатора объявления.
 * 
 */
final class FavoriteIdList extends ArrayList<Long> {

    /**
     * Владелец.
     */
    final MyAdsRepository owner;

    /**
     * Идентификатор.
     */
    final long advId;

    /**
     * Конструктор.
     * 
     * @param owner
     *            Владелец.
     * @param advId
     *            идентификатор объявления.
     */
    FavoriteIdList(final MyAdsRepository owner, final long advId) {
        this.owner = owner;
        this.advId = advId;
        // The list always starts with exactly this one id, and the advId field keeps the same
        // value.
        add(advId);
    }
}
