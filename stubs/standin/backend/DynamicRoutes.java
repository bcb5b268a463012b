package standin.backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * STAND-IN routes of the dynamic-card material service (bps), as belvivo.sdk.dynamic.material.MaterialService calls
 * them (form posts). A material is a template file (GaiaX template JSON) zipped alone and hosted by the server at
 * "materials/&lt;md5 of the zip&gt;.zip"; its materialCode is that md5, which the app checks after downloading.
 * {@link #publish} is the material console: it publishes a template for a container (and condition key).
 * - getMaterial/1.0 (containerId, conditionKey, terminal, ...): the latest material published for that container and
 *   condition key (none: data null);
 * - getPublishMaterial/1.0 (terminal, updateTime, ...): the containers with materials published after updateTime,
 *   and the new updateTime.
 */
public final class DynamicRoutes {

    private static final String MATERIALS = "materials";

    private DynamicRoutes() {
    }

    static void install(StandInServer server) {
        List<Map<String, Object>> materials = materials(server);
        server.route("/bps/getMaterial/1.0", r -> {
            if (isEmpty(r.param("containerId")) || isEmpty(r.param("terminal"))) {
                return StandInServer.error(1001, "缺少参数 containerId/terminal", null);
            }
            String condition = r.param("conditionKey") == null ? "" : r.param("conditionKey");
            Map<String, Object> found = null;
            for (Map<String, Object> m : materials) {
                if (m.get("containerId").equals(r.param("containerId")) && m.get("conditionKey").equals(condition)) {
                    found = m;
                }
            }
            return StandInServer.ok(found);
        });
        server.route("/bps/getPublishMaterial/1.0", r -> {
            if (isEmpty(r.param("terminal"))) {
                return StandInServer.error(1001, "缺少参数 terminal", null);
            }
            long since = isEmpty(r.param("updateTime")) ? 0 : Long.parseLong(r.param("updateTime"));
            long updateTime = since;
            Map<String, Map<String, Object>> containers = new LinkedHashMap<>();
            for (Map<String, Object> m : materials) {
                long published = (Long) m.get("publishTime");
                if (published > since) {
                    updateTime = Math.max(updateTime, published);
                    Map<String, Object> container = containers.computeIfAbsent((String) m.get("containerId"), id -> {
                        Map<String, Object> c = new LinkedHashMap<>();
                        c.put("containerId", id);
                        c.put("materialInfoList", new ArrayList<>());
                        return c;
                    });
                    @SuppressWarnings("unchecked")
                    List<Object> list = (List<Object>) container.get("materialInfoList");
                    list.add(m);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("updateTime", updateTime);
            data.put("containerInfoList", new ArrayList<>(containers.values()));
            data.put("expireContainerList", new ArrayList<>());
            return StandInServer.ok(data);
        });
    }

    /**
     * Publishes {@code template} (a GaiaX template file's text) under {@code name} as the material of
     * {@code containerId} / {@code conditionKey} (null: none); returns its materialCode.
     */
    public static String publish(StandInServer server, String containerId, String conditionKey, String name,
                                 String template) throws IOException {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry(name));
            out.write(template.getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        byte[] bytes = zip.toByteArray();
        String code = md5(bytes);
        server.getState().put("file:/" + MATERIALS + "/" + code + ".zip", bytes);
        List<Map<String, Object>> materials = materials(server);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("materialId", String.valueOf(materials.size() + 1));
        m.put("containerId", containerId);
        m.put("conditionKey", conditionKey == null ? "" : conditionKey);
        m.put("materialCode", code);
        m.put("materialName", name);
        m.put("materialUrl", server.getBaseUrl() + MATERIALS + "/" + code + ".zip");
        m.put("materialType", 0);
        m.put("publishTime", System.currentTimeMillis());
        materials.add(m);
        return code;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> materials(StandInServer server) {
        return (List<Map<String, Object>>) server.getState().computeIfAbsent(MATERIALS, k -> new CopyOnWriteArrayList<>());
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
