package ru.weltelor.android.utils.library.authorization.model;

/**
 * Passes on only the token of the saved auth data, for the profile request.
 */
final class TokenExtractor implements rx.b.f {
    final AuthManager manager;

    TokenExtractor(AuthManager manager) {
        this.manager = manager;
    }

    @Override
    public Object a(Object arg) {
        AuthData data = (AuthData) arg;
        String token = data.token;

        return token;
    }
}
