package standin.backend;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * STAND-IN routes of the backend's push binding endpoint (notify-biz), as app.push.PushManager.updatePushInfo calls
 * it (form post, app.push.api.PushApi.bindPushInfo):
 * - bindPushInfo/1.0 (uid, phone, app, os, pushId, carrier): binds a device's vendor push token (pushId) to a user of
 *   an app; a device's token belongs to one user, so binding it again (another login on the device) moves it.
 *   The bindings are kept in state "push:devices": pushId -> {uid, phone, app, os, carrier}.
 */
final class PushRoutes {

    private PushRoutes() {
    }

    static void install(StandInServer server) {
        Map<String, Map<String, Object>> devices = new ConcurrentHashMap<>();
        server.getState().put("push:devices", devices);

        server.route("/notify-biz/bindPushInfo/1.0", r -> {
            String uid = r.param("uid");
            String pushId = r.param("pushId");
            String os = r.param("os");
            if (uid == null || uid.isEmpty() || pushId == null || pushId.isEmpty()
                    || r.param("app") == null || r.param("app").isEmpty()
                    || r.param("carrier") == null || r.param("carrier").isEmpty()) {
                return StandInServer.error(1001, "参数缺失", null);
            }
            if (!"ANDROID".equals(os) && !"IOS".equals(os)) {
                return StandInServer.error(1005, "不支持的系统: " + os, null);
            }
            if (r.param("phone") == null || !r.param("phone").matches("1\\d{10}")) {
                return StandInServer.error(1002, "手机号格式不正确", null);
            }
            Map<String, Object> binding = new LinkedHashMap<>();
            for (String name : new String[]{"uid", "phone", "app", "os", "carrier"}) {
                binding.put(name, r.param(name));
            }
            devices.put(pushId, binding);
            return StandInServer.ok("success");
        });
    }
}
