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
     * Убрать из списка объявления, удалённые из избранного
     * @param adIds Список идентификаторов
     */
    void showRemoved(List adIds);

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
     * Отобразить загруженную страницу избранного
     * @param page Страница
     */
    void showPage(SearchResult page);

    /**
     * Показать загрузку страницы, в том числе при подключении представления во время синхронизации
     */
    void showPageLoading(long page);

    /**
     * Показать ошибку загрузки страницы
     */
    void showPageError(long page);

    /**
     * Отобразить ошибку сохранения условия поиска
     */
    void showQuerySaveError(long errorCode);

    /**
     * Отметить объявление, добавленное в избранное
     * @param adId Идентификатор объявления
     */
    void showFavoriteAdded(long adId);

    /**
     * Отобразить ошибку удаления из избранного
     * @param errorCode Код ошибки
     * @param errorMessage Сообщение об ошибке
     */
    void showRemoveError(long errorCode, String errorMessage);

    /**
     * Показать индикатор удаления из избранного
     */
    void showRemoveProgress();

    /**
     * Сообщить о сохранении условия поиска
     */
    void showQuerySaved();
}
