package standin.backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPOutputStream;

/**
 * STAND-IN routes of the backend services the SDKs started at the app's start talk to (part of {@link StandInServer}).
 * Every request these routes answer is kept in state "requests:PATH" (a list of {@link StandInServer.Request}).
 * <ul>
 * <li>bps/queryAppCommonCfg/2.0 (app.config.ConfigApiClient: termination, uid, cityCode, lastUpdateTime...): the
 *   config the server holds ({@link #storeConfig}); data is a JSON string {updateTime, comCfgValue}, comCfgValue the
 *   gzip of the JSON of all keys as ISO-8859-1 text; "" when nothing changed since lastUpdateTime.</li>
 * <li>hotfix/patch/query and hotfix/patch/setupSuccess (PatchConfig's paths under the env's hotfix host; params
 *   appKey, appVersionCode...): the patch published for an app version ({@link #publishPatch}) with the MD5 the
 *   server announces for it; the patch file is served at its downloadUrl; setupSuccess records the installed
 *   patch id in "patch:installed".</li>
 * <li>apm-client-service/log/needUpload/1.0 (JSON uid, appKey, uuid): the log request the server holds for a user
 *   ({@link #requestLogs}), code 1 when none; rubick/applySts/1.0 (bucketKey): a temporary OSS credential for the
 *   bucket, whose endpoint is this server: the object PUT to /BUCKET/KEY is kept in "oss:BUCKET/KEY" (only with
 *   the issued token); apm-client-service/log/upload/2.0 (JSON logId, logStatus, url...): the upload's outcome, kept
 *   in "log:report:LOGID" (only for a requested logId).</li>
 * </ul>
 */
public final class ServiceRoutes {

    public static final String CONFIG = "/bps/queryAppCommonCfg/2.0";
    public static final String PATCH_QUERY = "/hotfix/patch/query";
    public static final String PATCH_SETUP = "/hotfix/patch/setupSuccess";
    public static final String NEED_UPLOAD = "/apm-client-service/log/needUpload/1.0";
    public static final String APPLY_STS = "/rubick/applySts/1.0";
    public static final String LOG_REPORT = "/apm-client-service/log/upload/2.0";
    public static final String LOG_BUCKET = "ccapp-personal-log";

    private ServiceRoutes() {
    }

    static void install(final StandInServer server) {
        final Map<String, Object> state = server.getState();
        // the OSS bucket, path-style under this server (the OSS SDK addresses an IP endpoint as /BUCKET/KEY): a PUT with
        // an issued security token keeps the object
        server.rawRoute("/" + LOG_BUCKET + "/", exchange -> putObject(server, exchange));

        route(server, CONFIG, r -> {
            if (r.param("termination") == null || r.param("appVersion") == null) {
                return StandInServer.error(1001, "缺少参数 termination/appVersion", null);
            }
            Map<String, String> config = config(server);
            long updateTime = (Long) state.getOrDefault("config:updateTime", 0L);
            long last = r.param("lastUpdateTime") == null ? 0 : Long.parseLong(r.param("lastUpdateTime"));
            if (config.isEmpty() || last >= updateTime) {
                return StandInServer.ok("");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("updateTime", updateTime);
            data.put("comCfgValue", new String(gzip(StandInServer.Json.write(config)), StandardCharsets.ISO_8859_1));
            return StandInServer.ok(StandInServer.Json.write(data));
        });

        route(server, PATCH_QUERY, r -> {
            if (r.param("appKey") == null || r.param("appVersionCode") == null) {
                return StandInServer.error(1001, "缺少参数 appKey/appVersionCode", null);
            }
            @SuppressWarnings("unchecked")
            Map<String, Object> patch = (Map<String, Object>) state.get("patch:" + r.param("appKey") + ":"
                    + r.param("appVersionCode"));
            return StandInServer.ok(patch);
        });
        route(server, PATCH_SETUP, r -> {
            String patchId = r.param("patchId");
            boolean known = state.keySet().stream().anyMatch(k -> k.startsWith("patch:")
                    && state.get(k) instanceof Map && patchId != null
                    && patchId.equals(((Map<?, ?>) state.get(k)).get("patchId")));
            if (!known) {
                return StandInServer.error(1002, "补丁不存在", null);
            }
            list(state, "patch:installed").add(patchId);
            return StandInServer.ok(new LinkedHashMap<>());
        });

        route(server, NEED_UPLOAD, r -> {
            String uid = com.alibaba.fastjson.JSON.parseObject(r.body).getString("uid");
            Object request = uid == null ? null : state.get("log:request:" + uid);
            return request == null ? StandInServer.error(1, "无需上传", null) : StandInServer.ok(request);
        });
        route(server, APPLY_STS, r -> {
            if (!LOG_BUCKET.equals(r.param("bucketKey"))) {
                return StandInServer.error(1003, "bucket 不存在", null);
            }
            String token = UUID.randomUUID().toString();
            list(state, "oss:tokens").add(token);
            Map<String, Object> sts = new LinkedHashMap<>();
            sts.put("endPoint", "http://127.0.0.1:" + server.getPort());
            sts.put("accessKeyId", "STS.stand-in");
            sts.put("accessKeySecret", "secret");
            sts.put("securityToken", token);
            sts.put("bucketName", LOG_BUCKET);
            return StandInServer.ok(sts);
        });
        route(server, LOG_REPORT, r -> {
            com.alibaba.fastjson.JSONObject report = com.alibaba.fastjson.JSON.parseObject(r.body);
            String logId = report.getString("logId");
            boolean requested = state.values().stream().anyMatch(v -> v instanceof Map
                    && logId != null && logId.equals(((Map<?, ?>) v).get("logId")));
            if (!requested) {
                return StandInServer.error(1004, "日志任务不存在", null);
            }
            state.put("log:report:" + logId, report);
            return StandInServer.ok(null);
        });
    }

    /** Sets (or, with null, removes) a config key the server hands out; the config's update time moves on. */
    public static void storeConfig(StandInServer server, String key, String value) {
        if (value == null) {
            config(server).remove(key);
        } else {
            config(server).put(key, value);
        }
        // a later time than the last change, even when the clock stands still (Robolectric's paused clock)
        server.getState().merge("config:updateTime", System.currentTimeMillis(),
                (last, now) -> Math.max((Long) last + 1, (Long) now));
    }

    /**
     * Publishes a patch for {@code appKey} at {@code appVersionCode}: its file is served at /hotfix/files/ID.apk and
     * the answer announces {@code md5} (null: the file's real MD5).
     */
    public static void publishPatch(StandInServer server, String appKey, String appVersionCode, String patchId,
                                    byte[] file, String md5) {
        String path = "/hotfix/files/" + patchId + ".apk";
        server.getState().put("file:" + path, file);
        Map<String, Object> patch = new LinkedHashMap<>();
        patch.put("patchId", patchId);
        patch.put("pVersion", "1");
        patch.put("downloadUrl", server.getBaseUrl() + path.substring(1));
        patch.put("md5", md5 != null ? md5 : md5(file));
        server.getState().put("patch:" + appKey + ":" + appVersionCode, patch);
    }

    /** Asks the user {@code uid}'s app to upload its logs of the given days ("yyyy/MM/dd"). */
    public static void requestLogs(StandInServer server, String uid, String logId, String... days) {
        Map<String, Object> request = new LinkedHashMap<>();
        request.put("logId", logId);
        request.put("logTime", java.util.Arrays.asList(days));
        server.getState().put("log:request:" + uid, request);
    }

    /** The requests the server received on {@code path}, oldest first. */
    @SuppressWarnings("unchecked")
    public static List<StandInServer.Request> received(StandInServer server, String path) {
        return (List<StandInServer.Request>) server.getState().getOrDefault("requests:" + path, new ArrayList<>());
    }

    public static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void route(StandInServer server, String path, StandInServer.Handler handler) {
        server.route(path, r -> {
            list(server.getState(), "requests:" + path).add(r);
            return handler.handle(r);
        });
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> config(StandInServer server) {
        return (Map<String, String>) server.getState().computeIfAbsent("config", k -> new ConcurrentHashMap<>());
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> list(Map<String, Object> state, String key) {
        return (List<T>) state.computeIfAbsent(key, k -> java.util.Collections.synchronizedList(new ArrayList<>()));
    }

    private static byte[] gzip(String text) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    private static void putObject(StandInServer server, HttpExchange exchange) throws IOException {
        String token = exchange.getRequestHeaders().getFirst("x-oss-security-token");
        int status;
        if (!"PUT".equals(exchange.getRequestMethod())) {
            status = 405;
        } else if (token == null || !list(server.getState(), "oss:tokens").contains(token)) {
            status = 403;
        } else {
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                in.transferTo(body);
                String key = exchange.getRequestURI().getPath().substring(1);
                server.getState().put("oss:" + key, body.toByteArray());
                exchange.getResponseHeaders().set("ETag", "\"" + md5(body.toByteArray()).toUpperCase() + "\"");
            }
            status = 200;
        }
        exchange.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
        exchange.sendResponseHeaders(status, -1);
        exchange.close();
    }
}
