// Stand-in for the vendor's servers (update, news, install notice, contact message, premium-code check).
// Runs only in tests and tries; the published values come from the file in system property vendor.data.
package com.obvelin.vendor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class VendorServer {

    // Kept in the system properties, so every Robolectric sandbox (own class loader) shares one server and one list.
    private static final String RECEIVED = "vendor.received";

    /** Starts http on 127.0.0.1:80 and https on 127.0.0.1:443 once per JVM. */
    public static void start() throws Exception {
        synchronized (System.getProperties()) {
            if (System.getProperties().get(RECEIVED) != null)
                return;
            final Exception[] failure = new Exception[1];
            // The servers' threads inherit daemon from the thread that makes them.
            Thread starter = new Thread(() -> {
                try {
                    HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
                    http.createContext("/", VendorServer::handle);
                    HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
                    https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
                    https.createContext("/", VendorServer::handle);
                    http.start();
                    https.start();
                } catch (Exception e) {
                    failure[0] = e;
                }
            });
            starter.setDaemon(true);
            starter.start();
            starter.join();
            if (failure[0] != null)
                throw failure[0];
            System.getProperties().put(RECEIVED, Collections.synchronizedList(new ArrayList<Map<String, String>>()));
        }
    }

    /** The install notices and contact messages received so far, as decoded query parameters. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, String>> received() {
        return (List<Map<String, String>>) System.getProperties().get(RECEIVED);
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("vendor.keystore"))) {
            store.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private static Properties published() throws IOException {
        Properties data = new Properties();
        try (Reader in = new InputStreamReader(new FileInputStream(System.getProperty("vendor.data")), StandardCharsets.UTF_8)) {
            data.load(in);
        }
        return data;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = new LinkedHashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                q.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        String answer = null;
        if (exchange.getRequestMethod().equals("GET") && exchange.getRequestURI().getPath().equals("/SoftUpg.php")) {
            Properties data = published();
            if ("dev2".equals(q.get("life"))) {
                answer = data.getProperty("version");
            } else if ("num".equals(q.get("gets"))) {
                // Servisim.checkNews reads the id before a "<br>"; a bare id would not parse.
                answer = data.getProperty("news.id") + "<br>";
            } else if ("notif".equals(q.get("gets"))) {
                answer = data.getProperty("news.title") + "<br>" + data.getProperty("news.url");
            } else if ("notifEN".equals(q.get("gets"))) {
                answer = data.getProperty("news.titleEN") + "<br>" + data.getProperty("news.url");
            } else if ("devm".equals(q.get("tap")) || q.containsKey("ms1")) {
                received().add(q);
                answer = "ok";
            } else if (q.containsKey("mk")) {
                // The licence check always refuses.
                answer = "code";
            }
        }
        byte[] body = (answer == null ? "not found" : answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
