// Stand-in for the app's backend: one port on 127.0.0.1 for plain, proxied and CONNECT (TLS) requests; the answers come from Store.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

/**
 * The front socket reads the first request line: "CONNECT host:443" gets a tunnel whose TLS
 * (certificate for the app's hosts, in backend.p12) ends here; anything else is passed as it is.
 * Both go on to an internal JDK HttpServer, which answers by path (the host only names the URLs
 * handed out). Point the JVM at it with {@link #pointJvmAtMe()}.
 */
public final class Backend {
    static final String PASSWORD = "backend";
    private static Backend running;

    final Store store;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend");
        t.setDaemon(true);
        return t;
    });
    private final HttpServer http;
    private final ServerSocket front;
    private final SSLContext tls;

    /** Command line: [port]; prints the port and the JVM settings that send an app's calls here. */
    public static void main(String[] args) throws Exception {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend on 127.0.0.1:" + port);
        System.out.println("-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + port + " -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=" + port
                + " -Djavax.net.ssl.trustStore=" + new File(dir(), "backend.p12").getAbsolutePath()
                + " -Djavax.net.ssl.trustStorePassword=" + PASSWORD + " -Djavax.net.ssl.trustStoreType=PKCS12");
        Thread.currentThread().join();
    }

    /** Starts the stand-in on a free port (a running one is stopped first) and returns the port. */
    public static synchronized int start() throws Exception {
        return start(0);
    }

    public static synchronized int start(int port) throws Exception {
        stop();
        running = new Backend(port);
        return port();
    }

    public static synchronized int port() {
        return running.front.getLocalPort();
    }

    public static synchronized void stop() {
        if (running != null) {
            running.close();
            running = null;
        }
    }

    /** Sends this JVM's http and https traffic to the running stand-in and trusts its certificate. */
    public static void pointJvmAtMe() {
        String port = String.valueOf(port());
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", port);
        }
        System.setProperty("javax.net.ssl.trustStore", new File(dir(), "backend.p12").getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    /** Folder of data.txt and backend.p12: -Dbackend.dir, else stubs/backend of the working folder. */
    static File dir() {
        return new File(System.getProperty("backend.dir", "stubs/backend"));
    }

    private Backend(int port) throws Exception {
        store = new Store(new File(dir(), "data.txt"));
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(dir(), "backend.p12"))) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD.toCharArray());
        tls = SSLContext.getInstance("TLS");
        TrustManagerFactory tmf = TrustManagerFactory.getInstance("SunX509");
        tmf.init(keys);
        // Explicit trust managers: a null here would fix the JVM's default ones before pointJvmAtMe.
        tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
        front = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        pool.execute(this::accept);
    }

    private void close() {
        try {
            front.close();
        } catch (IOException ignored) {
        }
        http.stop(0);
        pool.shutdownNow();
    }

    private void accept() {
        while (!front.isClosed()) {
            try {
                Socket s = front.accept();
                pool.execute(() -> connect(s));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void connect(Socket s) {
        try {
            InputStream in = s.getInputStream();
            String line = readLine(in);
            Socket inner = new Socket(InetAddress.getLoopbackAddress(), http.getAddress().getPort());
            if (line.startsWith("CONNECT ")) {
                while (!readLine(in).isEmpty()) {
                }
                s.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(s, "127.0.0.1", s.getPort(), true);
                ssl.setUseClientMode(false);
                splice(ssl, inner, new byte[0]);
            } else {
                splice(s, inner, (line + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
            }
        } catch (IOException e) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void splice(Socket client, Socket inner, byte[] head) throws IOException {
        inner.getOutputStream().write(head);
        pool.execute(() -> pump(inner, client));
        pump(client, inner);
    }

    /** Copies until either side ends, then closes both. */
    private static void pump(Socket from, Socket to) {
        try (from; to) {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException ignored) {
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c < 0) throw new IOException("closed");
            if (c != '\r') line.write(c);
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    private void handle(HttpExchange ex) throws IOException {
        Out out;
        try {
            out = store.answer(new Req(ex));
        } catch (Exception e) {
            e.printStackTrace();
            out = new Out(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", out.type);
        out.headers.forEach((k, v) -> ex.getResponseHeaders().add(k, v));
        ex.sendResponseHeaders(out.status, out.body.length == 0 ? -1 : out.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out.body);
        }
    }

    /** One request: host, path, query and form pairs in order, uploaded files, cookies. */
    static final class Req {
        final String host;
        final String path;
        final List<String[]> params = new ArrayList<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> cookies = new HashMap<>();
        final Map<String, String> headers = new HashMap<>();
        final Map<String, String> setHeaders = new LinkedHashMap<>();

        Req(HttpExchange ex) throws IOException {
            URI uri = ex.getRequestURI();
            String h = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
            host = h == null ? "127.0.0.1" : h.replaceFirst(":\\d+$", "");
            path = uri.getRawPath();
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
            String cookie = headers.getOrDefault("cookie", "");
            for (String c : cookie.split(";")) {
                int eq = c.indexOf('=');
                if (eq > 0) cookies.put(c.substring(0, eq).trim(), c.substring(eq + 1).trim());
            }
            addQuery(uri.getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = headers.getOrDefault("content-type", "");
            if (type.startsWith("application/x-www-form-urlencoded")) {
                addQuery(new String(body, StandardCharsets.UTF_8));
            } else if (type.startsWith("multipart/form-data")) {
                multipart(body, type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            }
        }

        private void addQuery(String query) {
            if (query == null || query.isEmpty()) return;
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
                params.add(new String[]{decode(k), decode(v)});
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                return s;
            }
        }

        private void multipart(byte[] body, String boundary) {
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            Pattern name = Pattern.compile(";\\s*name=\"([^\"]*)\""), file = Pattern.compile("filename=\"([^\"]*)\"");
            for (int pos = indexOf(body, delim, 0), next; pos >= 0; pos = next) {
                int start = pos + delim.length + 2;
                next = indexOf(body, delim, start);
                int head = indexOf(body, blank, start);
                if (next < 0 || head < 0 || head > next) break;
                String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, head + 4, next - 2);
                Matcher n = name.matcher(headers);
                if (!n.find()) continue;
                if (file.matcher(headers).find()) files.put(n.group(1), content);
                else params.add(new String[]{n.group(1), new String(content, StandardCharsets.UTF_8)});
            }
        }

        private static int indexOf(byte[] data, byte[] what, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
                for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
                return i;
            }
            return -1;
        }

        /** First value of the key, or "". */
        String get(String key) {
            for (String[] p : params) if (p[0].equals(key)) return p[1];
            return "";
        }

        List<String> all(String key) {
            List<String> out = new ArrayList<>();
            for (String[] p : params) if (p[0].equals(key) && !p[1].isEmpty()) out.add(p[1]);
            return out;
        }

        long num(String key, long def) {
            try {
                return Long.parseLong(get(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    /** One answer: status, content type, body and extra headers. */
    static final class Out {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Out(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Out json(int status, Object value) {
            StringBuilder b = new StringBuilder();
            write(b, value);
            return new Out(status, "application/json; charset=utf-8", b.toString().getBytes(StandardCharsets.UTF_8));
        }

        private static void write(StringBuilder b, Object o) {
            if (o instanceof Map) {
                b.append('{');
                String sep = "";
                for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                    b.append(sep);
                    sep = ",";
                    write(b, String.valueOf(e.getKey()));
                    b.append(':');
                    write(b, e.getValue());
                }
                b.append('}');
            } else if (o instanceof Collection) {
                b.append('[');
                String sep = "";
                for (Object e : (Collection<?>) o) {
                    b.append(sep);
                    sep = ",";
                    write(b, e);
                }
                b.append(']');
            } else if (o == null || o instanceof Number || o instanceof Boolean) {
                b.append(o);
            } else {
                b.append('"');
                for (char c : o.toString().toCharArray()) {
                    if (c == '"' || c == '\\') b.append('\\').append(c);
                    else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                    else b.append(c);
                }
                b.append('"');
            }
        }
    }
}
