/*
 * Maps login error codes to string resources for AuthManager.getErrorResId; keys are Long, so
 * lookups must box to Long, and codes 2, 3 and 4 share one message.
 */
package ru.weltelor.android.utils.library.authorization.model;

import java.util.HashMap;

import ru.weltelor.android.utils.library.Strings;

final class ErrorCodeMap extends HashMap {
    ErrorCodeMap() {
        put(1L, Strings.auth_error_unknown);
        put(2L, Strings.auth_error_invalid_email_or_password);
        put(3L, Strings.auth_error_invalid_email_or_password);
        put(4L, Strings.auth_error_invalid_email_or_password);
        put(5L, Strings.auth_error_is_not_activated);
        put(6L, Strings.auth_error_is_banned);
    }
}
