package ru.weltelor.android.auto.ui.views;

import android.support.design.widget.FloatingActionButton;

/**
 * Лямбда для планирования появления Floating Action Button.<br>
 * Используется в FloatingActionPanel-е.
 */
public final class ShowFabRunnable implements Runnable {

    final FloatingActionPanel panel;
    final FloatingActionButton button;

    /**
     * Конструктор.
     *
     * @param panel  панель
     * @param button кнопка
     */
    public ShowFabRunnable(FloatingActionPanel panel, FloatingActionButton button) {
        this.panel = panel;
        this.button = button;
    }

    /**
     * Shows the button when run. Like any view call it must run on the UI thread, so schedule it
     * there.
     */
    @Override
    public final void run() {
        button.show();
    }
}
