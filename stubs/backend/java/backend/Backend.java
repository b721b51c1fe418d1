// Stand-in for the app's back end, which can't be had here: starts, once per JVM, an HTTP server on
// 127.0.0.1:80 and an HTTPS server on 127.0.0.1:443 (JDK com.sun.net.httpserver) that answer every
// path the app calls on every host name, each answer computed by Api from the H2 seed data.
// TLS key: PKCS12 keystore from -Dbackend.keystore (default target/stub-tls.p12), password
// -Dbackend.keystore.password (default "changeit"); made by keytool in the build (see pom.xml).
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Backend {
    private static HttpServer http;
    private static HttpsServer https;
    private static ExecutorService pool;

    private Backend() {
    }

    /**
     * Starts both servers (idempotent). Throws IllegalStateException if a port is taken. The JDK
     * server's dispatcher threads are not daemons: call stop() (or System.exit) to let a JVM end.
     */
    public static synchronized void start() {
        if (http != null) {
            return;
        }
        Db.init();
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        HttpServer h = null;
        HttpsServer s = null;
        try {
            h = HttpServer.create(bind(80), 50);
            s = HttpsServer.create(bind(443), 50);
            s.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            for (HttpServer server : new HttpServer[] {h, s}) {
                server.createContext("/", Backend::handle);
                server.setExecutor(pool);
                server.start();
            }
            http = h;
            https = s;
        } catch (Exception e) {
            if (h != null) {
                h.stop(0);
            }
            if (s != null) {
                s.stop(0);
            }
            pool.shutdownNow();
            throw e instanceof IllegalStateException ? (IllegalStateException) e
                    : new IllegalStateException("backend stand-in: cannot start: " + e, e);
        }
    }

    /** Stops both servers; the seed data stays loaded for a later start(). */
    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            https.stop(0);
            pool.shutdownNow();
            http = null;
            https = null;
            pool = null;
        }
    }

    private static InetSocketAddress bind(int port) throws IOException {
        InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
        try (java.net.ServerSocket probe = new java.net.ServerSocket()) {
            probe.bind(address);
        } catch (BindException e) {
            throw new IllegalStateException("backend stand-in: 127.0.0.1:" + port
                    + " is already bound by another process (" + e.getMessage() + ")", e);
        }
        return address;
    }

    private static SSLContext sslContext() throws Exception {
        File file = new File(System.getProperty("backend.keystore", "target/stub-tls.p12"));
        char[] password = System.getProperty("backend.keystore.password", "changeit").toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            path = path == null ? "" : path.trim().toLowerCase(Locale.ROOT);
            while (path.length() > 1 && path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            int status = 200;
            String body;
            try {
                List<Map<String, Object>> rows = Api.answer(path, new Params(query(ex.getRequestURI().getRawQuery())));
                if (rows == null) {
                    status = 404;
                    body = "[]";
                } else {
                    body = Json.rows(rows);
                }
            } catch (IllegalArgumentException e) {
                status = 400;
                body = "[]";
            } catch (Exception e) {
                System.err.println("backend stand-in: " + path + ": " + e);
                status = 500;
                body = "[]";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            ex.close();
        }
    }

    /** Query parameters: names lower-cased, values URL-decoded and trimmed; the first of a name wins. */
    static Map<String, String> query(String raw) {
        Map<String, String> params = new LinkedHashMap<>();
        if (raw == null) {
            return params;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq)).trim().toLowerCase(Locale.ROOT);
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1)).trim();
            if (!name.isEmpty()) {
                params.putIfAbsent(name, value);
            }
        }
        return params;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }
}
