package ru.weltelor.android.auto.ui.presenters;

import java.util.List;

import ru.weltelor.android.auto.model.objects.FavoriteRemark;
import ru.weltelor.android.auto.model.objects.SearchResult;
import ru.weltelor.android.auto.model.objects.QueryDetails;

/**
 * Интерфейс представления экрана списка избранного
 */
public interface FavListView extends View2 {
    /**
     * Отобразить список идентификаторов избранных объявлений
     * @param favoriteDetailsList Список идентификаторов
     */
    void showFavoriteIds(List favoriteDetailsList);

    /**
     * Отобразить информацию о сохраненном условии
     */
    void showQueryDetails(QueryDetails item);

    /**
     * Отобразить данные избранного объявления
     * @param item Данные объявления
     */
    void showFavoriteDetails(FavoriteRemark item);

    /**
     * Отобразить данные избранного элемента
     * @param item Элемент
     */
    void showFavoriteItem(SearchResult item);

    /**
     * Вызывается при подключении представления во время синхронизации
     */
    void updateCounter(long errorCode);

    /**
     * Отобразить ошибку с заданным кодом
     */
    void showErrorCode(long errorCode);

    /**
     * Отобразить значение, полученное при загрузке
     */
    void showCount(long count);

    /**
     * Отобразить идентификатор избранного объявления
     * @param favoriteId Идентификатор объявления
     */
    void showFavoriteId(long favoriteId);

    /**
     * Отобразить ошибку с кодом и сообщением
     * @param errorCode Код ошибки
     * @param errorMessage Сообщение об ошибке
     */
    void showItemWithTitle(long errorCode, String errorMessage);

    /**
     * Отобразить сообщение о пустом списке
     */
    void showEmpty();

    /**
     * Отобразить индикатор загрузки
     */
    void showLoading();
}
