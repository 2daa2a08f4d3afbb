/*
 * flatMap step of login: turns the token into a lazy Single that runs ProfileFetchCall, so the
 * profile request starts only after the login data is saved.
 */
package ru.weltelor.android.utils.library.authorization.model;

import rx.Single;
import rx.functions.Func1;

final class ProfileLoadMapper implements Func1 {
    final AuthManager manager;

    ProfileLoadMapper(AuthManager manager) {
        this.manager = manager;
    }

    @Override
    public Object call(Object arg) {
        String token = (String) arg;
        return Single.fromCallable(new ProfileFetchCall(this, token));
    }
}
