/*
 * Back-end replacement (stand-in for the mall's servers, which can't be had here): a plain HTTP
 * server on 127.0.0.1 that does the work of the mall's API on the small data file in
 * stubs/backend/data. This file is the transport: one free port that is both the API's base URL
 * and an HTTP proxy (plain requests, requests in absolute form, and CONNECT tunnels ended with a
 * self-signed certificate made at start for the host names listed in the data file), relayed to
 * a JDK HttpServer on another loopback port; the router; the start helpers.
 * The jobs themselves are in Mall.java.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

public final class BackendServer {

    /**
     * System property that carries the base URL (also the proxy address) to the app's staging
     * setting, APIEnvConfig.apiBaseUrl.
     */
    public static final String URL_PROPERTY = "api.stg.baseUrl";

    private static BackendServer shared;

    private final HttpServer http;
    private final ServerSocket front;
    private final SSLContext tls;
    public final Mall mall;

    private BackendServer(File dataDir, int port) throws Exception {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        front = new ServerSocket(port, 50, loopback);
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        http.setExecutor(Executors.newCachedThreadPool(daemon("backend-http")));
        mall = new Mall(dataDir, this);
        http.createContext("/", this::handle);
        http.start();
        tls = makeTls(mall.tlsHosts());
        Thread t = daemon("backend-front").newThread(this::accept);
        t.start();
    }

    /** Starts a server on free ports, serving the data folder stubs/backend/data. */
    public static BackendServer start(File dataDir) throws Exception {
        return new BackendServer(dataDir, 0);
    }

    /**
     * For tests and the app's start: starts one server per JVM on free ports (once) and sets the
     * JVM-level settings that point the app at it (the trust on every call), then returns the API base URL:
     * - system property api.stg.baseUrl: the staging base URL that APIEnvConfig reads (it must be
     *   set before APIEnvConfig is first used); its host and port are also the staging proxy;
     * - the JVM's HTTPS trust: the certificate of this server for the hosts that the code names.
     */
    public static synchronized String startShared() {
        try {
            if (shared == null) {
                shared = start(dataDir());
                System.setProperty(URL_PROPERTY, shared.baseUrl());
            }
            // JVM-wide, while each test sandbox has its own server: set again on every call
            SSLContext.setDefault(shared.tls);
            HttpsURLConnection.setDefaultSSLSocketFactory(shared.tls.getSocketFactory());
            return shared.baseUrl();
        } catch (Exception e) {
            throw new IllegalStateException("back-end replacement did not start", e);
        }
    }

    /** The server that startShared started, or null. */
    public static synchronized BackendServer shared() {
        return shared;
    }

    /**
     * A JVM-level route for java.net connections to every host through this server as HTTP proxy,
     * the same route that the app's staging proxy option sets when it carries this server's address.
     */
    public static ProxySelector proxySelector() {
        startShared();
        Proxy p = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", shared.port()));
        return new ProxySelector() {
            @Override public List<Proxy> select(URI uri) {
                return Collections.singletonList(p);
            }
            @Override public void connectFailed(URI uri, SocketAddress sa, IOException e) { }
        };
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public int port() {
        return front.getLocalPort();
    }

    public void stop() {
        http.stop(0);
        try {
            front.close();
        } catch (IOException ignored) {
        }
    }

    static File dataDir() {
        String dir = System.getProperty("backend.data");
        if (dir != null) return new File(dir);
        File f = new File("stubs/backend/data");
        return f.isDirectory() ? f : new File(System.getProperty("user.dir"), "stubs/backend/data");
    }

    /**
     * Runs the server alone: prints its base URL (also its proxy address) and serves until killed.
     * The port is a free one unless -Dbackend.port names it.
     */
    public static void main(String[] args) throws Exception {
        BackendServer s = new BackendServer(dataDir(), Integer.getInteger("backend.port", 0));
        System.out.println("Back-end replacement: " + s.baseUrl() + " (also HTTP proxy 127.0.0.1:" + s.port() + ")");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- requests and replies

    /** One request, from the wire or from an aggregator item. */
    public static final class Req {
        public String method = "GET", host = "", path = "/";
        public final Map<String, List<String>> params = new LinkedHashMap<>();
        public final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        public byte[] body = new byte[0];
        JsonElement json;

        public String param(String name) {
            List<String> v = params.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        public String param(String name, String def) {
            String v = param(name);
            return v == null || v.isEmpty() ? def : v;
        }

        public List<String> all(String name) {
            List<String> v = params.get(name);
            return v == null ? Collections.emptyList() : v;
        }

        public void add(String name, String value) {
            params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }

        public String body() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The body as JSON, or null when it is none. */
        public JsonElement json() {
            if (json == null && body.length > 0) {
                try {
                    json = Mall.parse(body());
                } catch (RuntimeException e) {
                    return null;
                }
            }
            return json;
        }

        public String cookie(String name) {
            String all = headers.get("Cookie");
            if (all == null) return null;
            for (String c : all.split(";")) {
                int eq = c.indexOf('=');
                if (eq > 0 && c.substring(0, eq).trim().equals(name)) return c.substring(eq + 1).trim();
            }
            return null;
        }

        void addQuery(String query) {
            if (query == null || query.isEmpty()) return;
            for (String pair : query.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                add(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
    }

    public static final class Res {
        public int status = 200;
        public String type = "application/json;charset=utf-8";
        public byte[] body = new byte[0];
        public final List<String[]> headers = new ArrayList<>();

        public static Res json(int status, Object json) {
            Res r = new Res();
            r.status = status;
            r.body = String.valueOf(json).getBytes(StandardCharsets.UTF_8);
            return r;
        }

        public static Res json(Object json) {
            return json(200, json);
        }

        public static Res error(int status, String error, String description) {
            JsonObject o = new JsonObject();
            o.addProperty("error", error);
            o.addProperty("error_description", description);
            o.addProperty("message", description);
            return json(status, o);
        }

        public static Res bytes(String type, byte[] body) {
            Res r = new Res();
            r.type = type;
            r.body = body;
            return r;
        }

        public Res header(String name, String value) {
            headers.add(new String[]{name, value});
            return this;
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Req req = new Req();
        try {
            URI uri = ex.getRequestURI();
            req.method = ex.getRequestMethod();
            ex.getRequestHeaders().forEach((k, v) -> req.headers.put(k, String.join("; ", v)));
            String host = uri.getHost() != null ? uri.getHost() : req.headers.getOrDefault("Host", "");
            req.host = host.replaceAll(":\\d+$", "");
            req.path = uri.getRawPath() == null ? "/" : decode(uri.getRawPath());
            req.addQuery(uri.getRawQuery());
            req.body = readAll(ex.getRequestBody());
            String type = req.headers.getOrDefault("Content-Type", "");
            if (type.startsWith("application/x-www-form-urlencoded")) req.addQuery(req.body());
            Res res = dispatch(req);
            res.headers.forEach(h -> ex.getResponseHeaders().add(h[0], h[1]));
            ex.getResponseHeaders().set("Content-Type", res.type);
            boolean empty = res.body.length == 0 || "HEAD".equals(req.method);
            ex.sendResponseHeaders(res.status, empty ? -1 : res.body.length);
            if (!empty) ex.getResponseBody().write(res.body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            byte[] b = Res.error(500, "server_error", String.valueOf(e)).body;
            ex.sendResponseHeaders(500, b.length);
            ex.getResponseBody().write(b);
        } finally {
            ex.close();
        }
    }

    /** Routes one request to its job; the aggregator calls this for each of its items. */
    public Res dispatch(Req r) {
        return mall.route(r);
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- the public port

    private void accept() {
        while (!front.isClosed()) {
            try {
                Socket s = front.accept();
                daemon("backend-conn").newThread(() -> serve(s)).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /**
     * A CONNECT is answered, and the tunnel is ended with this server's certificate; any other
     * request goes on as it came. Either way the bytes are then relayed to the HttpServer, whose
     * router sees the original host in the request line or the Host header.
     */
    private void serve(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            byte[] head = readHead(in);
            String first = new String(head, StandardCharsets.ISO_8859_1);
            Socket inner = c;
            byte[] pending = head;
            if (first.startsWith("CONNECT ")) {
                c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                c.getOutputStream().flush();
                SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(c, "127.0.0.1", c.getPort(), true);
                ssl.setUseClientMode(false);
                ssl.startHandshake();
                inner = ssl;
                pending = new byte[0];
            }
            try (Socket api = new Socket(InetAddress.getByName("127.0.0.1"), http.getAddress().getPort())) {
                api.getOutputStream().write(pending);
                Socket from = inner;
                Thread up = daemon("backend-proxy-up").newThread(() -> pump(from, api));
                up.start();
                pump(api, inner);
                up.join(1000);
            }
        } catch (Exception ignored) {
            // the client went away
        }
    }

    private static byte[] readHead(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int state = 0;
        while (state < 4) {
            int b = in.read();
            if (b < 0) break;
            out.write(b);
            state = (b == '\r' && (state == 0 || state == 2)) || (b == '\n' && (state == 1 || state == 3)) ? state + 1 : 0;
        }
        return out.toByteArray();
    }

    private static void pump(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
        } finally {
            try {
                to.shutdownOutput();
            } catch (Exception ignored) {
            }
        }
    }

    /** A key pair and self-signed certificate for the given hosts, made with the JDK's keytool. */
    private static SSLContext makeTls(List<String> hosts) throws Exception {
        Path dir = Files.createTempDirectory("backend-tls");
        File store = dir.resolve("backend.p12").toFile();
        StringBuilder san = new StringBuilder("SAN=ip:127.0.0.1,dns:localhost");
        for (String h : hosts) san.append(",dns:").append(h);
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "backend", "-keyalg", "RSA",
                "-keysize", "2048", "-validity", "2", "-dname", "CN=backend replacement",
                "-ext", san.toString(), "-storetype", "PKCS12", "-keystore", store.getPath(),
                "-storepass", "backend", "-keypass", "backend")
                .redirectErrorStream(true).start();
        readAll(p.getInputStream());
        if (p.waitFor() != 0) throw new IOException("keytool failed");
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store)) {
            ks.load(in, "backend".toCharArray());
        }
        store.delete();
        dir.toFile().delete();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "backend".toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        return ctx;
    }

    private static java.util.concurrent.ThreadFactory daemon(String name) {
        return r -> {
            Thread t = new Thread(r, name);
            t.setDaemon(true);
            return t;
        };
    }

    static String lower(String s) {
        return s == null ? "" : s.toLowerCase(Locale.ROOT);
    }
}
