// Stand-in: OkHttp 2.7.5's Authenticator under the shrunk name the app uses; ag adapts it to the real one.
package com.squareup.okhttp;

import java.io.IOException;
import java.net.Proxy;

public interface b {
    aj a(Proxy proxy, an response) throws IOException;

    aj b(Proxy proxy, an response) throws IOException;
}
