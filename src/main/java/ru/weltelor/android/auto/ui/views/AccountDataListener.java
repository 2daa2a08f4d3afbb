package ru.weltelor.android.auto.ui.views;

/**
 * Обработчик видимости аккаунта
 */
public interface AccountDataListener {

    /**
     * Когда аккаунт показывается
     */
    void onAccountDataShown();

    /**
     * Когда аккаунт скрывается
     */
    void onAccountDataHidden();
}
