/*
 * Persists a successful login result: after LoginCall returns its AuthData, this action wipes the
 * whole preference file, then writes the status, token, user id and the e-mail LoginCall left on
 * the AuthManager. Profile keys are wiped too, so no profile is stored until ProfileSaveAction
 * runs.
 */
package ru.weltelor.android.utils.library.authorization.model;

import android.content.SharedPreferences;

import rx.functions.Action1;

final class AuthDataSaver implements Action1 {
    final AuthManager manager;

    AuthDataSaver(AuthManager manager) {
        this.manager = manager;
    }

    @Override
    public void call(Object arg) {
        AuthData data = (AuthData) arg;
        AuthStorage storage = manager.storage;
        String lastEmail = manager.email;

        if (data == null) {
            throw new IllegalArgumentException("Authorization data can not be null");
        }
        if (lastEmail == null || lastEmail.length() == 0) {
            throw new IllegalArgumentException("Incorrect email");
        }
        SharedPreferences.Editor editor = storage.getPrefs().edit();

        AuthStorage.clearAll(editor);
        storage.writeVersion(editor);

        editor.putLong("authStatus", data.status);
        editor.putString("authToken", data.token);
        editor.putString("authUserId", data.userId);
        editor.putString("authLastEmail", lastEmail);

        editor.apply();
    }
}
