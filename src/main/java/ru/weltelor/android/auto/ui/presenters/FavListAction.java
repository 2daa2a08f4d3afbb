package ru.weltelor.android.auto.ui.presenters;

/**
 * Интерфейс для выполнения отложенных операций с представлением
 */
interface FavListAction {
    /**
     * Выполнить действие, относящееся к представлению
     * @param view Представление для выполнения действия
     */
    void apply(FavListView view);
}
