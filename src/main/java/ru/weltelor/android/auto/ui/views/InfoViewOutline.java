package ru.weltelor.android.auto.ui.views;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Аутлайн для InfoView
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
final class InfoViewOutline extends ViewOutlineProvider {

    /**
     * Аутлайновая вьюшка
     */
    final InfoView infoView;

    /**
     * Размеры
     */
    int width, height;

    /**
     * Конструктор
     *
     * @param infoView аутлайновая вьюшка
     * @param width    ширина
     * @param height   высота
     */
    InfoViewOutline(InfoView infoView, int width, int height) {
        this.infoView = infoView;
        this.width = width;
        this.height = height;
    }

    /**
     * A plain rectangle of the size captured at construction. It does not follow later resizes, so
     * each new size needs a new instance.
     */
    @Override
    public final void getOutline(View view, Outline outline) {
        outline.setRect(0, 0, width, height);
    }
}
