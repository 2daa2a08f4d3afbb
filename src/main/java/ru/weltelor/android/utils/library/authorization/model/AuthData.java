package ru.weltelor.android.utils.library.authorization.model;

/**
 * Login result. A status of zero means success; any other value is an auth error code.
 */
public final class AuthData {
    public long status;
    public String token;
    public String userId;
}
