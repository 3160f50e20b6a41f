// Stand-in for the customer's backend, written from what the app sends and reads: the HTTP server and its routes.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves the API_*.aspx endpoints of ApiInterface from the data of stubs/backend/data.json
 * (system property "dukevendor.data"), routing on the last path segment so that every host and
 * path prefix the app names reaches it, and serves the PDFs it links to under /pdf/.
 */
public final class BackendServer {

    interface Handler {
        JsonObject handle(Store store, Request request);
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService executor;
    private final Store store;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Object[]> fixedAnswers = new ConcurrentHashMap<>();
    private volatile boolean verbose;

    private BackendServer(HttpServer server, ExecutorService executor, Store store) {
        this.server = server;
        this.executor = executor;
        this.store = store;
        CoreApi.register(routes);
        DispatchApi.register(routes);
        PurchaseQualityApi.register(routes);
        ReportsApi.register(routes);
    }

    public static BackendServer start(int port) {
        String dataFile = System.getProperty("dukevendor.data", "stubs/backend/data.json");
        try {
            Store store = Store.load(Paths.get(dataFile));
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            ExecutorService executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            });
            BackendServer backend = new BackendServer(http, executor, store);
            store.baseUrl = backend.url();
            http.createContext("/", backend::serve);
            http.setExecutor(executor);
            http.start();
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the backend stand-in: " + e.getMessage(), e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    /** From now on the endpoint (e.g. "API_Login.aspx") answers this HTTP status with an empty body, as a failing server does. */
    public void failWith(String endpoint, int status) {
        answerWith(endpoint, status, "");
    }

    /** From now on the endpoint answers this HTTP status with this body, as a server in another state does. */
    public void answerWith(String endpoint, int status, String body) {
        fixedAnswers.put(endpoint.toLowerCase(Locale.ROOT), new Object[]{status, body});
    }

    /** The FCM token that the user's last log-in sent ("" before any, and after a log-out). */
    public String fcmIdOf(String userName) {
        synchronized (store) {
            return store.user(userName).fcmId;
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8123;
        BackendServer backend = start(port);
        backend.verbose = true;
        System.out.println(backend.url());
        new CountDownLatch(1).await();
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            byte[] body = readAll(exchange.getRequestBody());
            if (path.startsWith("/pdf/")) {
                servePdf(exchange, path);
                return;
            }
            String endpoint = path.substring(path.lastIndexOf('/') + 1).toLowerCase(Locale.ROOT);
            Handler handler = routes.get(endpoint);
            Object[] fixed = fixedAnswers.get(endpoint);
            if (fixed != null) {
                send(exchange, (Integer) fixed[0], "application/json; charset=utf-8",
                        ((String) fixed[1]).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (handler == null) {
                send(exchange, 404, "application/json; charset=utf-8",
                        json(Out.reply("404", "Unknown endpoint " + path, null)));
                return;
            }
            Request request = new Request(exchange.getRequestURI().getRawQuery(),
                    exchange.getRequestHeaders().getFirst("Content-Type"), body);
            JsonObject reply;
            synchronized (store) {
                reply = answer(handler, request);
            }
            String text = jsonText(reply);
            if (verbose) {
                System.out.println(exchange.getRequestMethod() + " " + path + " " + request.all() + " -> " + text);
            }
            send(exchange, 200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private JsonObject answer(Handler handler, Request request) {
        try {
            return handler.handle(store, request);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return Out.fail("Server error: " + e);
        }
    }

    private void servePdf(HttpExchange exchange, String path) throws IOException {
        String[] pieces = path.substring("/pdf/".length()).split("/");
        String[] text = null;
        if (pieces.length == 2 && pieces[1].endsWith(".pdf")) {
            String id = URLDecoder.decode(pieces[1].substring(0, pieces[1].length() - 4), "UTF-8");
            synchronized (store) {
                text = PdfRecords.describe(store, pieces[0], id);
            }
        }
        if (text == null) {
            send(exchange, 404, "text/plain; charset=utf-8", "No such document".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "application/pdf", Pdf.page(text[0], text[1]));
        }
    }

    private static byte[] json(JsonObject o) {
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static String jsonText(JsonObject o) {
        return GSON.toJson(o);
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
