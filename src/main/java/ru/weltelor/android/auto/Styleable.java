package ru.weltelor.android.auto;

import ru.weltelor.android.auto.r59.R;

/**
 * Attribute arrays of the app's views (index order as in attrs_app.xml).
 */
public final class Styleable {
    public static final int[] FloatingActionPanel = R.styleable.FloatingActionPanel;
    public static final int[] NoteView = R.styleable.NoteView;
}
