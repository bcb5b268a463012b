package standin.backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * STAND-IN routes of the file upload service and the licence recognition (part of {@link StandInServer}).
 * <ul>
 * <li>v0/upload (app.upload.UploadClient via UploadApi, at the env's uploadCap; multipart, headers token and
 *   sceneKey): one file part; the file's bytes are kept in "upload:URL" and data is its URL (under /files/SCENE/).
 *   The body is binary, so this path has a raw route of its own.</li>
 * <li>car-mall-front/recognizeCarLicense/1.0 (ownerId, type, url): reads an uploaded licence photo: data
 *   {vin, carNumber} of the licence whose photo it is ({@link #licenceReads}); the URLs read are kept in the list
 *   "upload:recognized".</li>
 * </ul>
 */
public final class UploadRoutes {

    public static final String UPLOAD = "/v0/upload";
    public static final String RECOGNIZE = "/car-mall-front/recognizeCarLicense/1.0";

    private UploadRoutes() {
    }

    static void install(final StandInServer server) {
        final Map<String, Object> state = server.getState();
        server.rawRoute(UPLOAD, exchange -> upload(server, exchange));
        state.put("upload:recognized", new java.util.concurrent.CopyOnWriteArrayList<String>());
        server.route(RECOGNIZE, r -> {
            if (state.get("owner:" + r.param("ownerId")) == null) {
                return StandInServer.error(1006, "车主不存在", null);
            }
            byte[] photo = (byte[]) (r.param("url") == null ? null : state.get("upload:" + r.param("url")));
            if (photo == null) {
                return StandInServer.error(1011, "图片不存在", null);
            }
            Object licence = state.get("licence:" + ServiceRoutes.md5(photo));
            if (licence == null) {
                return StandInServer.error(1012, "无法识别行驶证", null);
            }
            recognized(server).add(r.param("url"));
            return StandInServer.ok(licence);
        });
    }

    /** The licence whose photo is {@code photo} reads {@code vin} and {@code carNumber}. */
    public static void licenceReads(StandInServer server, byte[] photo, String vin, String carNumber) {
        Map<String, Object> licence = new LinkedHashMap<>();
        licence.put("vin", vin);
        licence.put("carNumber", carNumber);
        server.getState().put("licence:" + ServiceRoutes.md5(photo), licence);
    }

    /** The URLs of the photos the server read, oldest first. */
    @SuppressWarnings("unchecked")
    public static java.util.List<String> recognized(StandInServer server) {
        return (java.util.List<String>) server.getState().get("upload:recognized");
    }

    private static void upload(StandInServer server, HttpExchange exchange) throws IOException {
        Map<String, Object> answer;
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String token = exchange.getRequestHeaders().getFirst("token");
        String scene = exchange.getRequestHeaders().getFirst("sceneKey");
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            body = bytes.toByteArray();
        }
        if (!"POST".equals(exchange.getRequestMethod()) || type == null || !type.startsWith("multipart/form-data")) {
            answer = StandInServer.error(1001, "需要 multipart 上传", null);
        } else if (token == null || token.isEmpty() || scene == null || scene.isEmpty()) {
            answer = StandInServer.error(1001, "缺少 token/sceneKey", null);
        } else {
            // the body as ISO-8859-1 text keeps every byte at its index
            String text = new String(body, StandardCharsets.ISO_8859_1);
            String delimiter = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length()).replace("\"", "");
            int start = text.indexOf(delimiter);
            int headersEnd = start < 0 ? -1 : text.indexOf("\r\n\r\n", start);
            int end = headersEnd < 0 ? -1 : text.indexOf("\r\n" + delimiter, headersEnd + 4);
            String headers = headersEnd < 0 ? "" : text.substring(start, headersEnd);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (end < 0 || !name.find()) {
                answer = StandInServer.error(1001, "没有文件", null);
            } else {
                String url = server.getBaseUrl() + "files/" + scene + "/" + UUID.randomUUID() + "/" + name.group(1);
                server.getState().put("upload:" + url, Arrays.copyOfRange(body, headersEnd + 4, end));
                answer = StandInServer.ok(url);
            }
        }
        byte[] out = StandInServer.Json.write(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }
}
