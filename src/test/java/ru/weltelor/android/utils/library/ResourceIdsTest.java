/*
 * Compares each resource id written as a number in StringRes, LibraryStrings, Strings and IdRes
 * with the R field for the same resource, position by position, so a renumbered resource fails at
 * the index that differs.
 */
package ru.weltelor.android.utils.library;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/**
 * The ids written as numbers in StringIds and IdRes must be the ids aapt gave (public.xml).
 */
public class ResourceIdsTest {
    @Test
    public void numericIdsMatchGeneratedR() {
        // The two arrays pair up by position, so a new resource has to go at the same index in
        // both.
        assertArrayEquals(new int[] {
                R.string.offline, R.string.start_another_app_error, R.string.start_market_for_another_app_error,
                R.string.start_web_app_error, R.string.choose_video, R.string.auth_error_unknown,
                R.string.auth_error_invalid_email_or_password, R.string.auth_error_is_banned,
                R.string.auth_error_is_not_activated, R.id.text, R.id.icon
        }, new int[] {
                StringRes.offline, StringRes.start_another_app_error, StringRes.start_market_for_another_app_error,
                StringRes.start_web_app_error, LibraryStrings.choose_video, Strings.auth_error_unknown,
                Strings.auth_error_invalid_email_or_password, Strings.auth_error_is_banned,
                Strings.auth_error_is_not_activated, IdRes.text, IdRes.icon
        });
    }
}
