package ru.weltelor.android.utils.library;

/**
 * DateUtils under the name FormControllerPresenter uses.
 */
public final class TimeUtils extends DateUtils {
}
