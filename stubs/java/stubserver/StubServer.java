/* Stand-in for the app's remote servers behind the .example hosts (remote config, withdrawal request,
 * video reports, new APK download, scratch row images): one small local server, http on 127.0.0.1:80
 * and https on 127.0.0.1:443 (self-signed certificate in stubs/server/stub.p12). The host names reach
 * it through the hosts file stubs/hosts (-Djdk.net.hosts.file=stubs/hosts). Files are read from
 * stubs/server/, relative to the working dir (the project root). */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {
    /** Every request, in order: scheme, host and raw path, plus "?" + raw query when there is one. */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private static final String DIR = "stubs/server/";
    private static boolean started;

    /** Starts the http (80) and https (443) servers once per JVM. */
    public static synchronized void start() {
        if (started) {
            return;
        }
        try {
            InetAddress lo = InetAddress.getByName("127.0.0.1");
            HttpServer http = HttpServer.create(new InetSocketAddress(lo, 80), 0);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(lo, 443), 0);

            char[] pw = "changeit".toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(DIR + "stub.p12")) {
                ks.load(in, pw);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pw);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            ssl.createSSLEngine(); // sets the JDK's TLS classes up before a test JVM registers Conscrypt
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));

            for (HttpServer s : new HttpServer[]{http, https}) {
                s.createContext("/", StubServer::handle);
                s.setExecutor(Executors.newCachedThreadPool());
                s.start();
            }
            started = true;
        } catch (Exception e) {
            throw new IllegalStateException("StubServer could not start", e);
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String path = uri.getRawPath();
        String entry = (ex instanceof HttpsExchange ? "https://" : "http://") + ex.getRequestHeaders().getFirst("Host")
                + (uri.getRawQuery() == null ? path : path + "?" + uri.getRawQuery());
        requests.add(entry);
        System.out.println("StubServer: " + entry);

        byte[] body;
        String type;
        if (path.equals("/open/data/config.json")) {
            body = Files.readAllBytes(Paths.get(DIR + "config.json"));
            type = "application/json; charset=utf-8";
        } else if (path.equals("/api/OpenApi.ashx/tx.do") || path.equals("/open/app/maidian.do")) {
            body = "{\"code\":0}".getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        } else if (path.equals("/3357.apk")) {
            body = Files.readAllBytes(Paths.get(DIR + "3357.apk"));
            type = "application/vnd.android.package-archive";
        } else if (path.matches("/scratch/\\d+\\.jpg")) {
            body = Files.readAllBytes(Paths.get(DIR + "scratch.png"));
            type = "image/png";
        } else {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs the server alone (from the project root) until killed. */
    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("StubServer: listening on 127.0.0.1:80 and :443");
        Thread.currentThread().join();
    }
}
