package ru.weltelor.android.utils.library;

/**
 * Атрибуты view: AuthView index 0 is the layout, index 1 the alternate (landscape) layout.
 */
public final class Styleable {
    public static final int[] AuthView = R.styleable.AuthView;
}
