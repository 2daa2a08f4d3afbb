/*
 * map step of login: passes only the token from the saved AuthData on, so ProfileLoadMapper
 * receives a String.
 */
package ru.weltelor.android.utils.library.authorization.model;

import rx.functions.Func1;

final class TokenExtractor implements Func1 {
    final AuthManager manager;

    TokenExtractor(AuthManager manager) {
        this.manager = manager;
    }

    @Override
    public Object call(Object arg) {
        AuthData data = (AuthData) arg;
        String token = data.token;

        return token;
    }
}
