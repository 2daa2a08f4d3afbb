package ru.weltelor.android.auto.ui.views;

/**
 * Слушатель осуществления звонка по нажатию номера телефона
 */
public interface CallDialedListener {

    /**
     * Вызывается после открытия набора номера
     */
    public void onCallDialed();
}
