package ru.weltelor.android.auto.api.auto.request;

/**
 * Базовый класс для ошибок
 */
public abstract class ErrorHolder {
    /** Исключение */
    public Throwable error;

    /**
     * Конструктор
     * @param error исключение
     */
    public ErrorHolder(Throwable error) {
        super();
        // May hold null; ApiError() passes null when no exception caused the failure.
        this.error = error;
    }

}
