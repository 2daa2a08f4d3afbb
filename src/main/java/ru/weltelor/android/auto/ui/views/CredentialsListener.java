package ru.weltelor.android.auto.ui.views;

/**
 * AuthSubmitListener calls this only when both fields are non-empty.
 */
public interface CredentialsListener {

    /**
     * Вызывается после успешного заполнения полей с данными для входа.
     *
     * @param login    логин
     * @param password пароль
     */
    public void onCredentialsEntered(String login, String password);

}
