package ru.weltelor.android.utils.library;

/**
 * AnimationUtils under the name FavoriteAdsFragment uses.
 */
public final class ViewTransitions extends AnimationUtils {
}
