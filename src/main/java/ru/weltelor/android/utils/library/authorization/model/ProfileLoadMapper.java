package ru.weltelor.android.utils.library.authorization.model;

/**
 * Turns the token from the previous step into a step that fetches the profile with it.
 */
final class ProfileLoadMapper implements rx.b.f {
    final AuthManager manager;

    ProfileLoadMapper(AuthManager manager) {
        this.manager = manager;
    }

    @Override
    public Object a(Object arg) {
        String token = (String) arg;
        return rx.k.a(new ProfileFetchCall(this, token));
    }
}
