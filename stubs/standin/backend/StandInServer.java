package standin.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.push.PushStandInServer;

/**
 * STAND-IN for the app's backend (the "cap" API server), which is not part of this project.
 * A small HTTP server on 127.0.0.1 that answers the endpoints the app calls, in the envelope the app
 * parses (com.belvivo.rxretrofit.BaseEntity / DataWraper): {"code":0,"message":"...","data":...},
 * where code 0 means success and any other code is a business error.
 * Endpoints live in a map path -> handler: each issue adds its own with {@link #route(String, Handler)}.
 * Responses are sent as text/json, the type app.http.interceptor.UnitedCodeInterceptor inspects.
 * Beside it runs the push server of the app's long connection ({@link #getPush()}), which accepts the session tokens
 * that this backend's login issued and still holds.
 * Run standalone with: java standin.backend.StandInServer [port] (default 8090, the port of
 * assets/test_env.json's "Local" environment; its push server on the next port, the env's socketPort).
 */
public class StandInServer {

    public static final int DEFAULT_PORT = 8090;

    /** Answers one request: returns the whole response envelope, see {@link #ok(Object)} / {@link #error(int, String, Object)}. */
    public interface Handler {
        Map<String, Object> handle(Request request) throws Exception;
    }

    /** One request: method, path, query/form parameters and raw body. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final String body;
        public final Map<String, String> headers;

        Request(String method, String path, Map<String, String> params, String body, Map<String, String> headers) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.body = body;
            this.headers = headers;
        }

        public String param(String name) {
            return params.get(name);
        }
    }

    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    /** Server state shared by the handlers (e.g. a forced business code per path). */
    private final Map<String, Object> state = new ConcurrentHashMap<>();
    private final Map<String, HttpHandler> rawRoutes = new ConcurrentHashMap<>();
    private HttpServer server;
    private final PushStandInServer push = new PushStandInServer(this::holdsSession);

    public StandInServer() {
        // cap/syncTime/1.0 (app.api2.ServiceApi.syncTime, form field "timestamp" = client time):
        // data is cn.solritix.compat.DTO.TimeOffsetDTO {"timestamp": server time in ms}
        route("/cap/syncTime/1.0", new Handler() {
            @Override
            public Map<String, Object> handle(Request request) {
                if (request.param("timestamp") == null) {
                    return error(1001, "缺少参数 timestamp", null);
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("timestamp", System.currentTimeMillis());
                return ok(data);
            }
        });
        StartRoutes.install(this);
        AccountRoutes.install(this);
        PushRoutes.install(this);
        ComplaintRoutes.install(this);
        MapRoutes.install(this);
        ChargeRoutes.install(this);
        PayRoutes.install(this);
        DynamicRoutes.install(this);
        ServiceRoutes.install(this);
        HomeRoutes.install(this);
        UploadRoutes.install(this);
    }

    /** Adds or replaces the handler of a path (paths start with "/", no host). */
    public StandInServer route(String path, Handler handler) {
        routes.put(path, handler);
        return this;
    }

    /**
     * Adds a handler that answers the exchange itself for every path under {@code prefix} (binary bodies, other
     * methods than the envelope routes take).
     */
    public StandInServer rawRoute(String prefix, HttpHandler handler) {
        rawRoutes.put(prefix, handler);
        if (server != null) {
            server.createContext(prefix, handler);
        }
        return this;
    }

    public Map<String, Object> getState() {
        return state;
    }

    /**
     * Makes the next answers of {@code path} carry {@code code}/{@code message}/{@code data} instead of the
     * handler's answer (a business error, token expiry 201/413/414, redirect 900...). Null code clears it.
     */
    public void forceCode(String path, Integer code, String message, Object data) {
        if (code == null) {
            state.remove("force:" + path);
        } else {
            state.put("force:" + path, error(code, message, data));
        }
    }

    /** Binds 127.0.0.1 on {@code port} (0 = a free port) and starts answering; the push server on the next port. */
    public StandInServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::dispatch);
        rawRoutes.forEach(server::createContext);
        server.start();
        push.start(port == 0 ? 0 : port + 1);
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        push.stop();
    }

    /** The push server of the long connection. */
    public PushStandInServer getPush() {
        return push;
    }

    /** Whether the account service holds this session token: login issued it and the owner has not logged out. */
    @SuppressWarnings("unchecked")
    public boolean holdsSession(String token) {
        Map<String, String> sessions = (Map<String, String>) state.get("sessions");
        return token != null && sessions != null && sessions.containsValue(token);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The base url the app's hosts point at, e.g. http://127.0.0.1:8090/ */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public static Map<String, Object> ok(Object data) {
        return error(0, "success", data);
    }

    public static Map<String, Object> error(int code, String message, Object data) {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("code", code);
        envelope.put("message", message);
        envelope.put("data", data);
        return envelope;
    }

    @SuppressWarnings("unchecked")
    private void dispatch(HttpExchange exchange) throws IOException {
        int status = 200;
        Map<String, Object> envelope;
        try {
            String path = exchange.getRequestURI().getPath();
            Object file = state.get("file:" + path);
            if (file instanceof byte[]) {
                // a static file the server hosts (pictures of ads, banners)
                byte[] content = (byte[]) file;
                exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
                exchange.sendResponseHeaders(200, content.length);
                exchange.getResponseBody().write(content);
                exchange.close();
                return;
            }
            Handler handler = routes.get(path);
            if (handler == null) {
                status = 404;
                envelope = error(404, "no such endpoint: " + path, null);
            } else {
                Request request = readRequest(exchange, path);
                Object forced = state.get("force:" + path);
                envelope = forced != null ? (Map<String, Object>) forced : handler.handle(request);
            }
        } catch (Exception e) {
            status = 500;
            envelope = error(500, String.valueOf(e.getMessage()), null);
        }
        byte[] bytes = Json.write(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream os = exchange.getResponseBody();
        os.write(bytes);
        os.close();
    }

    private static Request readRequest(HttpExchange exchange, String path) throws IOException {
        InputStream is = exchange.getRequestBody();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = is.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        String body = bos.toString("UTF-8");
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(body, params);
        }
        Map<String, String> headers = new LinkedHashMap<>();
        for (Map.Entry<String, java.util.List<String>> e : exchange.getRequestHeaders().entrySet()) {
            headers.put(e.getKey().toLowerCase(), e.getValue().isEmpty() ? null : e.getValue().get(0));
        }
        return new Request(exchange.getRequestMethod(), path, params, body, headers);
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Minimal JSON writer for the envelopes (maps, lists, strings, numbers, booleans, null). */
    static final class Json {
        static String write(Object value) {
            StringBuilder sb = new StringBuilder();
            append(sb, value);
            return sb.toString();
        }

        private static void append(StringBuilder sb, Object value) {
            if (value == null) {
                sb.append("null");
            } else if (value instanceof Number || value instanceof Boolean) {
                sb.append(value);
            } else if (value instanceof Map) {
                sb.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                    if (!first) sb.append(',');
                    first = false;
                    append(sb, String.valueOf(e.getKey()));
                    sb.append(':');
                    append(sb, e.getValue());
                }
                sb.append('}');
            } else if (value instanceof Iterable) {
                sb.append('[');
                boolean first = true;
                for (Object o : (Iterable<?>) value) {
                    if (!first) sb.append(',');
                    first = false;
                    append(sb, o);
                }
                sb.append(']');
            } else {
                String s = value.toString();
                sb.append('"');
                for (int i = 0; i < s.length(); i++) {
                    char c = s.charAt(i);
                    switch (c) {
                        case '"': sb.append("\\\""); break;
                        case '\\': sb.append("\\\\"); break;
                        case '\n': sb.append("\\n"); break;
                        case '\r': sb.append("\\r"); break;
                        case '\t': sb.append("\\t"); break;
                        default:
                            if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                            else sb.append(c);
                    }
                }
                sb.append('"');
            }
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StandInServer s = new StandInServer().start(port);
        System.out.println("stand-in backend on " + s.getBaseUrl() + ", push on port " + s.getPush().getPort());
    }
}
