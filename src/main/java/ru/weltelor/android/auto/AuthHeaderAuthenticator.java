package ru.weltelor.android.auto;

import android.text.format.DateFormat;

import com.squareup.okhttp.aj;
import com.squareup.okhttp.an;
import com.squareup.okhttp.r;

import java.net.Proxy;
import java.util.Calendar;

/**
 * Supplies the Authorization header value for a response, built from the fixed first argument "x"
 * and the current month.
 */
final class AuthHeaderAuthenticator implements com.squareup.okhttp.b {
    @Override
    public aj a(Proxy proxy, an response) {
        // The second argument is six digits (four-digit year, then two-digit month), so the value
        // changes at each month boundary.
        String credential = r.a("x", DateFormat.format("yyyyMM", Calendar.getInstance()).toString());
        return response.a.b().a("Authorization", credential).a();
    }

    @Override
    public aj b(Proxy proxy, an response) {
        // Always returns null, whatever the proxy or response.
        return null;
    }
}
