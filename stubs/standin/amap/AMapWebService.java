package standin.amap;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import standin.backend.StandInServer;

/**
 * STAND-IN for AMap's web service (restsdk.amap.com: reverse geocoding, place search), which the AMap SDK stand-ins
 * (com.amap.api.col.s.bl / bo, com.amap.api.location.AMapLocationClient) call instead of the internet. Its routes
 * (v3/geocode/regeo, v3/place/around|text|detail, AMap's JSON answers) live on the stand-in backend
 * (standin.backend.MapRoutes), which registers itself here when it is made; with no stand-in backend in the process
 * every call fails as with no network.
 */
public final class AMapWebService {

    private static volatile StandInServer server;

    private AMapWebService() {
    }

    /** The backend that answers AMap's routes from now on (the latest one made). */
    public static void serveFrom(StandInServer backend) {
        server = backend;
    }

    /** GETs {@code path} with {@code params} and returns AMap's JSON answer; IOException when it cannot be reached. */
    public static JSONObject get(String path, Map<String, String> params) throws IOException {
        StandInServer backend = server;
        String base;
        try {
            base = backend == null ? null : backend.getBaseUrl();
        } catch (RuntimeException stopped) {
            base = null;
        }
        if (base == null) {
            throw new IOException("AMap web service unreachable");
        }
        StringBuilder url = new StringBuilder(base).append(path).append('?');
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() != null) {
                url.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue(), "UTF-8")).append('&');
            }
        }
        HttpURLConnection c = (HttpURLConnection) new URL(url.toString()).openConnection();
        c.setConnectTimeout(5000);
        c.setReadTimeout(5000);
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                bytes.write(buf, 0, n);
            }
            return new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        } finally {
            c.disconnect();
        }
    }
}
