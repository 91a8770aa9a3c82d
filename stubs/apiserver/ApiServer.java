// A working replacement for the driver app's own API server, which can't be had here, together
// with the STS and OSS services the app's OSS code reaches. Plain JDK HTTP(S) on the loopback
// interface, state in memory (State, seeded from seed.json), endpoints in Api, objects in
// ObjectStore.
//
//   java -cp <classes>:<gson> apiserver.ApiServer [port]
//
// In-process (tests, the start): ApiServer.start(0) takes a free port; url() is the base URL for
// the app's "base_url" preference; addHttps(...) adds a TLS listener serving the same state.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ApiServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final State state;
    private final ObjectStore store;
    private final Api api;
    private final List<HttpServer> servers = new ArrayList<>();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "apiserver");
        t.setDaemon(true);
        return t;
    });
    private int port;

    private ApiServer(State state) {
        this.state = state;
        this.store = new ObjectStore(state);
        this.api = new Api(state, store);
    }

    /** Starts plain HTTP on 127.0.0.1:port (0: a free port), seeded from /apiserver/seed.json. */
    public static ApiServer start(int port) throws IOException {
        ApiServer server = new ApiServer(State.load());
        server.port = server.listen(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0));
        return server;
    }

    /** Adds a TLS listener on 127.0.0.1:port (0: free) serving the same state; returns its port. */
    public int addHttps(int port, String keystorePath, String password) throws IOException {
        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext(keystorePath, password)));
        return listen(https);
    }

    /** An SSLContext holding the key of a PKCS12 keystore (the build makes one with keytool). */
    private static SSLContext sslContext(String keystorePath, String password) throws IOException {
        char[] pw = password.toCharArray();
        try (InputStream in = new FileInputStream(keystorePath)) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, pw);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pw);
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            return ctx;
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException("apiserver: cannot load keystore " + keystorePath, e);
        }
    }

    private int listen(HttpServer server) {
        server.createContext("/", this::handle);
        server.setExecutor(pool);
        server.start();
        servers.add(server);
        return server.getAddress().getPort();
    }

    /** The base URL of the plain HTTP listener, e.g. http://127.0.0.1:43567/ */
    public String url() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port + "/";
    }

    public void stop() {
        for (HttpServer s : servers) s.stop(0);
        pool.shutdownNow();
    }

    // ---------------------------------------------------------------- requests

    private void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = readAll(ex.getRequestBody());
            String path = ex.getRequestURI().getPath();
            String[] target = store.target(ex.getRequestHeaders().getFirst("Host"), path);
            if (target != null) {
                synchronized (state) {
                    store.handle(ex, target, body);
                }
                return;
            }
            Map<String, String> q = parse(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                q.putAll(parse(new String(body, StandardCharsets.UTF_8))); // form fields (passwords)
            }
            JsonObject result;
            synchronized (state) {
                result = api.dispatch(new Api.Req(ex.getRequestMethod(), path, q, body, ex.getRequestHeaders().getFirst("Access-Token")));
            }
            send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(result));
        } catch (Api.Fail e) {
            send(ex, e.http, "text/plain;charset=UTF-8", e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain;charset=UTF-8", "服务器内部错误: " + e);
        } finally {
            ex.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> parse(String query) throws UnsupportedEncodingException {
        Map<String, String> q = new HashMap<>();
        if (query == null || query.isEmpty()) return q;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            q.putIfAbsent(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return q;
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    // ---------------------------------------------------------------- state, for tests

    private <T> T read(Supplier<T> f) {
        synchronized (state) {
            return f.get();
        }
    }

    private <T> List<T> select(Iterable<T> all, Predicate<T> p) {
        return read(() -> {
            List<T> out = new ArrayList<>();
            for (T t : all) if (p.test(t)) out.add(t);
            return out;
        });
    }

    private int uid(String tel) {
        State.User u = user(tel);
        return u == null ? -1 : u.id;
    }

    /** The whole state; hold its monitor (synchronized (server.state())) while changing it. */
    public State state() {
        return state;
    }

    /** The last SMS code sent to this phone, or null. */
    public String lastSmsCode(String tel) {
        return read(() -> state.sms.containsKey(tel) ? state.sms.get(tel).code : null);
    }

    public State.User user(String tel) {
        return read(() -> state.userByTel(tel));
    }

    /** A new token for the user, as if it had logged in; null for an unknown phone. */
    public String login(String tel) {
        return read(() -> state.userByTel(tel) == null ? null : api.issueToken(state.userByTel(tel)));
    }

    public State.Order order(int orderId) {
        return read(() -> state.orders.get(orderId));
    }

    public List<State.Card> cards(String tel) {
        return select(state.cards.values(), c -> c.userId == uid(tel));
    }

    public List<State.Trade> trades(String tel) {
        return select(state.trades, t -> t.userId == uid(tel));
    }

    public List<State.Location> locations(String tel) {
        return select(state.locations, l -> l.userId == uid(tel));
    }

    public List<State.Feedback> feedback() {
        return select(state.feedback, f -> true);
    }

    /** The bytes stored under this key in any bucket, or null. */
    public byte[] object(String key) {
        List<State.StoredObject> found = select(state.objects.values(), o -> o.key.equals(key));
        return found.isEmpty() ? null : found.get(0).data;
    }

    // ---------------------------------------------------------------- command line

    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[apiserver] listening on " + server.url());
    }
}
