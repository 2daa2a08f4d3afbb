package ru.weltelor.android.auto.api.auto.request;

/**
 * Описывает изменение состояния
 */
public class FlagHolder {
    /** Значение флага */
    public boolean flag;

    public FlagHolder(boolean flag) {
        super();
        // Carries one boolean state change. The field is public and can be changed later.
        this.flag = flag;
    }
}
