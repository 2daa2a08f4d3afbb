package ru.weltelor.android.auto.api.auto.request;

/**
 * Информация об ошибке
 */
public class ApiError extends ErrorHolder {

    /**
     * Конструктор
     */
    public ApiError() {
        // Leaves error null for failures that have no underlying exception.
        super(null);
    }

    /**
     * Конструктор
     *
     * @param error исключение
     */
    public ApiError(Throwable error) {
        super(error);
    }

}
