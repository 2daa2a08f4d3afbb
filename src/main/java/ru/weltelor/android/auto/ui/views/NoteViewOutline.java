package ru.weltelor.android.auto.ui.views;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
final class NoteViewOutline extends ViewOutlineProvider {

    /**
     * Вьюшка заметки
     */
    final NoteView noteView;

    /**
     * Размеры
     */
    int width, height;

    /**
     * Конструктор аутлайна для NoteView
     *
     * @param noteView вьюшка заметки
     * @param width    ширина
     * @param height   высота
     */
    NoteViewOutline(NoteView noteView, int width, int height) {
        this.noteView = noteView;
        this.width = width;
        this.height = height;
    }

    /**
     * A plain rectangle of the size captured at construction. NoteView.onSizeChanged creates a new
     * instance for each size.
     */
    @Override
    public final void getOutline(View view, Outline outline) {
        outline.setRect(0, 0, width, height);
    }
}
