// Stand-in: OkHttp 2.7.5's Request.Builder under the shrunk name the app uses; hands on to the real one.
package com.squareup.okhttp;

public class ak {
    public x c = new x();
    public Object e;
    private String url;
    private String method = "GET";
    private RequestBody body;

    public ak() {
    }

    ak(Request request) {
        url = request.urlString();
        method = request.method();
        body = request.body();
        c = new x(request.headers().newBuilder());
        e = request.tag();
    }

    public ak a(String url) {
        this.url = url;
        return this;
    }

    /** header(): sets the header, replacing any value of that name. */
    public ak a(String name, String value) {
        c.c(name, value);
        return this;
    }

    public ak a(String method, al body) {
        this.method = method;
        this.body = body == null ? null : body.toReal();
        return this;
    }

    public aj a() {
        Request.Builder builder = new Request.Builder().url(url).headers(c.real.build()).method(method, body);
        if (e != null) {
            builder.tag(e);
        }
        return new aj(builder.build());
    }
}
