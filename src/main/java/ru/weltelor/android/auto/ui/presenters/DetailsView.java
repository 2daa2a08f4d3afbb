package ru.weltelor.android.auto.ui.presenters;

import java.util.Map;

import ru.weltelor.android.auto.model.objects.Advertisement;

/**
 * Интерфейс представления экрана объявления
 */
public interface DetailsView extends View2 {
    /**
     * Отобразить информацию об объявлении
     */
    void showAdvertisement(Advertisement item);

    /**
     * Отобразить состояние объявления
     */
    void showReviewState(boolean noted, boolean owned);

    /**
     * Отобразить ошибку с заданным кодом
     */
    void updateCounter(long errorCode);

    /**
     * Отобразить ошибку с заданным кодом и сообщением
     * @param errorCode Код ошибки
     * @param errorMessage Сообщение об ошибке
     */
    void updateCounterLabel(long errorCode, String errorMessage);

    /**
     * Установить признак избранности объявления
     */
    void setFavoriteChecked(boolean checked);

    /**
     * Отобразить ошибку с заданным кодом
     */
    void showErrorCode(long errorCode);

    /**
     * Отобразить код ошибки и сообщение о ней
     * @param errorCode Код ошибки
     * @param errorMessage Сообщение об ошибке
     */
    void showErrorCodeMessage(long errorCode, String errorMessage);

    /**
     * Отобразить пустое состояние
     */
    void showEmptyState2();

    /**
     * Отобразить дополнительную информацию
     */
    void showOptions();

    /**
     * Отобразить признак избранности для отдельного объявления
     * @param favorite признак избранности
     */
    void showFavorite(boolean favorite);

    /**
     * Отобразить параметры объявления
     * @param params Параметры
     */
    void showParams(Map params);

    /**
     * DetailsPresenter calls these methods directly only while a view is attached. Successful
     * results missed while detached come back through DetailsAction, in arrival order, on the next
     * attach.
     */
    void hideLoading();

    /**
     * Отобразить сообщение об ошибке
     * @param error Ошибка
     */
    void showError(Throwable error);

    void showRetry();

    void hideRetry();

    /**
     * Отобразить заголовок объявления
     * @param title Заголовок
     */
    void showTitle(String title);

    /**
     * Сообщение об отсутствии данных о параметрах.
     */
    void showNoParams();

    void showContent();

    void showNetworkError();

    /**
     * Implementers get no queued replay for connection changes. Only DetailsAction results are
     * held while detached.
     */
    void onConnectionRestored();

    /**
     * Отобразить код ошибки и сообщение о ней
     *
     * @param relatedTitle Сообщение об ошибке
     */
    void showRelatedAdvertisement(long errorCode, String relatedTitle);

}
