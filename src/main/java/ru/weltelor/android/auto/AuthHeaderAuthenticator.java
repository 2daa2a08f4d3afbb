/*
 * Answers an HTTP authentication challenge from OkHttp by repeating the failed request with a
 * Basic Authorization header. The user is the fixed string "x" and the password is the current
 * year and month as yyyyMM, so the credential changes each month.
 */
package ru.weltelor.android.auto;

import android.text.format.DateFormat;

import com.squareup.okhttp.Authenticator;
import com.squareup.okhttp.Credentials;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.net.Proxy;
import java.util.Calendar;

final class AuthHeaderAuthenticator implements Authenticator {
    @Override
    public Request authenticate(Proxy proxy, Response response) {
        // The password comes from the device clock and default Calendar, so a device whose date is
        // set to another month sends a different credential.
        String credential = Credentials.basic("x", DateFormat.format("yyyyMM", Calendar.getInstance()).toString());
        return response.request().newBuilder().header("Authorization", credential).build();
    }

    @Override
    public Request authenticateProxy(Proxy proxy, Response response) {
        // Returning null tells OkHttp not to answer a proxy challenge, so a proxy 407 response is
        // returned to the caller as is.
        return null;
    }
}
