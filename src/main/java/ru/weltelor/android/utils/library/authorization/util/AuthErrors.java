package ru.weltelor.android.utils.library.authorization.util;

import ru.weltelor.android.utils.library.authorization.model.AuthManager;

/**
 * Message for an auth status code, as AuthManager maps it.
 */
public final class AuthErrors {
    private AuthErrors() {
    }

    public static int getMessageRes(long statusCode) {
        return AuthManager.getErrorResId(statusCode);
    }
}
