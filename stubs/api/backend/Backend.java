/*
 * Stand-in for the app's REST backend (and the other web hosts it calls). It is not part of the app:
 * the launcher and the tests start it in-process on 127.0.0.1 with a free port and point the app at it.
 * Answers are computed from the request and the data in stubs/api/data; each area of the app adds its
 * paths in its own *Routes class.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class Backend {
    /** The API base path, as in the app's hosts ("http://host/apiv2/"). */
    public static final String API_PREFIX = "/apiv2/";
    /** The transfer host's base path; the app joins it to a path with "//" or "/". */
    public static final String TRANSFER_PREFIX = "/TransferAPI/";

    /** One request as the stand-in got it. */
    public static final class Request {
        public final String method;
        public final String host;
        public final String path;
        public final Map<String, String> params;
        public final Map<String, String> headers;

        Request(String method, String host, String path, Map<String, String> params, Map<String, String> headers) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.params = params;
            this.headers = headers;
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        public String header(String name) {
            String value = headers.get(name.toLowerCase());
            return value == null ? "" : value;
        }

        @Override
        public String toString() {
            return method + " " + host + path + " " + params;
        }
    }

    /** An API path's answer: the data object (or array) of a status-200 envelope, or a refusal. */
    public interface Route {
        Object answer(Request request) throws Exception;
    }

    /** A refusal in the backend's envelope: {"status":..,"code":..,"message":..,"data":..}. */
    public static final class Refusal extends Exception {
        final int status;
        final String code;
        final Object data;

        public Refusal(int status, String code, String message) {
            this(status, code, message, null);
        }

        public Refusal(int status, String code, String message, Object data) {
            super(message);
            this.status = status;
            this.code = code;
            this.data = data;
        }
    }

    /** A raw answer (a page, a file, a redirect) for hosts that are not the JSON API. */
    public static final class Raw {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        public Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Raw text(String type, String body) {
            return new Raw(200, type, body.getBytes(StandardCharsets.UTF_8));
        }

        public static Raw redirect(String location) {
            Raw raw = new Raw(302, "text/plain", new byte[0]);
            raw.headers.put("Location", location);
            return raw;
        }
    }

    public final Data data;
    public final Sessions sessions;
    /** The chat service's stand-in (ChatRoutes): tests post to its rooms. */
    public final ChatRoutes chat;
    /** Server-side switches (stubs/api/data/settings.json): event type, update, CDN, db-crash flags... */
    public final JSONObject settings;
    private final HttpServer server;
    private final Tunnel tunnel;
    private final Map<String, Route> api = new HashMap<>();
    private final Map<String, Route> pages = new HashMap<>();
    private final List<Request> received = Collections.synchronizedList(new ArrayList<>());
    private final AtomicInteger busy = new AtomicInteger();

    private Backend(File dataDir) throws IOException {
        data = new Data(dataDir);
        settings = data.object("settings.json");
        sessions = new Sessions(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "backend");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", this::handle);
        tunnel = new Tunnel(this, server.getAddress().getPort(), this::handle);
        new StartupRoutes(this);
        new MemberRoutes(this);
        new BonusRoutes(this);
        new SdkRoutes(this);
        new DeviceRoutes(this);
        new BrowseRoutes(this);
        new StreamRoutes(this);
        new PurchaseRoutes(this);
        chat = new ChatRoutes(this);
        new SearchDetailRoutes(this);
        new PlaybackRoutes(this);
    }

    /** Starts the stand-in with the data in stubs/api/data (or -Dbackend.data). */
    public static Backend start() throws IOException {
        Backend backend = new Backend(new File(System.getProperty("backend.data", "stubs/api/data")));
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
        tunnel.stop();
        chat.stop();
    }

    /** The proxy for the hosts the code names as literals (http and https); see Tunnel. */
    public int proxyPort() {
        return tunnel.proxyPort();
    }

    /** The PKCS12 trust store holding the stand-in's certificate for those hosts (password "stand-in"). */
    public static File trustStore() {
        return Tunnel.keyStore();
    }

    /** Changes a setting (settings.json; nested names with dots); the value is read as JSON where it is one. */
    public void set(String name, String value) throws JSONException {
        JSONObject into = settings;
        String[] parts = name.split("\\.");
        for (int i = 0; i < parts.length - 1; i++) into = into.getJSONObject(parts[i]);
        Object parsed;
        try {
            parsed = new org.json.JSONTokener(value).nextValue();
        } catch (JSONException e) {
            parsed = value;
        }
        into.put(parts[parts.length - 1], parsed);
    }

    /** http://127.0.0.1:port */
    public String origin() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The API base the app is pointed at, e.g. http://127.0.0.1:port/apiv2/ */
    public String apiUrl() {
        return origin() + API_PREFIX;
    }

    public void api(String path, Route route) {
        api.put(path, route);
    }

    /** The route of an API path (without the prefix), or null. */
    Route route(String path) {
        return api.get(path);
    }

    /** A non-API path, e.g. "/images/" (prefix) or "/m/terms" (exact). */
    public void page(String path, Route route) {
        pages.put(path, route);
    }

    /** The requests so far, oldest first. */
    public List<Request> requests() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** The requests to one API path (without the prefix; on the API or the transfer host), oldest first. */
    public List<Request> requests(String path) {
        List<Request> found = new ArrayList<>();
        for (Request request : requests()) {
            if (request.path.endsWith(API_PREFIX + path) || request.path.equals(TRANSFER_PREFIX + path)) found.add(request);
        }
        return found;
    }

    /** True while a request is being answered. */
    public boolean busy() {
        return busy.get() > 0;
    }

    private void handle(HttpExchange exchange) throws IOException {
        busy.incrementAndGet();
        try {
            Request request = read(exchange);
            received.add(request);
            Object answer;
            int status = 200;
            try {
                answer = answer(request);
            } catch (Refusal refusal) {
                answer = envelope(refusal.status, refusal.code, refusal.getMessage(), refusal.data);
            } catch (Exception e) {
                answer = envelope(500, "9999", String.valueOf(e), null);
                e.printStackTrace();
            }
            if (answer == null) {
                status = 404;
                answer = envelope(404, "404", "no such path: " + request.path, null);
            }
            Raw raw = answer instanceof Raw ? (Raw) answer
                    : new Raw(status, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            exchange.getResponseHeaders().set("Content-Type", raw.type);
            for (Map.Entry<String, String> header : raw.headers.entrySet()) {
                exchange.getResponseHeaders().set(header.getKey(), header.getValue());
            }
            exchange.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(raw.body);
            }
        } finally {
            busy.decrementAndGet();
        }
    }

    private Object answer(Request request) throws Exception {
        String path = request.path;
        // the transfer host (specialEvent/get "transferUrl") answers the same paths
        String prefix = path.startsWith(TRANSFER_PREFIX) ? TRANSFER_PREFIX : API_PREFIX;
        int api = path.indexOf(prefix);
        if (api >= 0) {
            Route route = this.api.get(path.substring(api + prefix.length()));
            if (route == null) return null;
            Object data = route.answer(request);
            return data instanceof Raw ? data : envelope(200, "0000", "success", data);
        }
        Route page = pages.get(path);
        if (page == null) {
            for (Map.Entry<String, Route> entry : pages.entrySet()) {
                if (entry.getKey().endsWith("/") && path.startsWith(entry.getKey())) page = entry.getValue();
            }
        }
        return page == null ? null : page.answer(request);
    }

    static JSONObject envelope(int status, String code, String message, Object data) {
        JSONObject body = new JSONObject();
        try {
            body.put("status", status);
            body.put("code", code);
            body.put("message", message);
            if (data != null) body.put("data", data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return body;
    }

    private static Request read(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        Map<String, String> params = new LinkedHashMap<>();
        form(uri.getRawQuery(), params);
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            String text = body.toString(StandardCharsets.UTF_8);
            if (type != null && type.contains("json") && text.trim().startsWith("{")) {
                try {
                    JSONObject json = new JSONObject(text);
                    for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        params.put(key, json.optString(key));
                    }
                } catch (JSONException e) {
                    params.put("", text);
                }
            } else {
                form(text, params);
            }
        }
        Map<String, String> headers = new HashMap<>();
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            headers.put(header.getKey().toLowerCase(), String.join(",", header.getValue()));
        }
        String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
        // servers take "a//b" as "a/b": the app joins some hosts and paths with "//"
        return new Request(exchange.getRequestMethod(), host == null ? "" : host, uri.getPath().replaceAll("/{2,}", "/"), params, headers);
    }

    private static void form(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            // a repeated name (e.g. "keys[]=a&keys[]=b") keeps its values joined by ","
            into.merge(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8), (a, b) -> a + "," + b);
        }
    }
}
