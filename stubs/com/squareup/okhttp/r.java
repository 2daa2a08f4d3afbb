// Stand-in: OkHttp 2.7.5's Credentials under the shrunk name the app uses; hands on to the real one.
package com.squareup.okhttp;

public class r {
    public static String a(String userName, String password) {
        return Credentials.basic(userName, password);
    }
}
