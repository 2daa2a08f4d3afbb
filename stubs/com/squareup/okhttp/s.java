// Stand-in: OkHttp 2.7.5's Dispatcher as the app reaches it through ag.c; hands on to the real one.
package com.squareup.okhttp;

import java.util.concurrent.ExecutorService;

public class s {
    final Dispatcher real;

    s(Dispatcher real) {
        this.real = real;
    }

    public ExecutorService a() {
        return real.getExecutorService();
    }
}
