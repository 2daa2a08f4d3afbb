package ru.weltelor.android.auto.ui.views;

import android.support.design.widget.FloatingActionButton;

/**
 * Лямбда для планирования скрытия Floating Action Button.<br>
 * Используется в FloatingActionPanel-е.
 */
public final class HideFabRunnable implements Runnable {

    final FloatingActionPanel panel;
    final FloatingActionButton button;

    /**
     * Конструктор.
     *
     * @param panel  панель
     * @param button кнопка
     */
    public HideFabRunnable(FloatingActionPanel panel, FloatingActionButton button) {
        this.panel = panel;
        this.button = button;
    }

    /**
     * Hides the button when run. Like any view call it must run on the UI thread, so schedule it
     * there.
     */
    @Override
    public final void run() {
        button.hide();
    }
}
