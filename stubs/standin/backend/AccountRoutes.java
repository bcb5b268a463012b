package standin.backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicLong;

/**
 * STAND-IN routes of the backend's account, city and message endpoints (car-mall-front), as the login, bind-city,
 * logout, city picker and message screens call them (form posts):
 * - sendSmsCode/1.0 (phone): issues a 4-digit code for an 11-digit phone, kept in state "sms:PHONE";
 * - login/1.0 (phone, validateCode): accepts only the code issued to that phone (once); a new phone gets an owner
 *   without a city; data is a JSON string {ownerId, token, uid, userInfo};
 * - changeOwnerInfo/1.0 (ownerId, token, cityCode, cityName): the owner's token must be the one login issued;
 * - logout/1.0 (ownerId): ends the owner's session (its token no longer works);
 * - queryAllCities/1.0 (bizType, timestamp, hotCity): the open cities, the hot ones when hotCity is "1";
 * - pageListInsideMessage/1.0 (pageNum from 1, pageSize, ownerId): the owner's messages, newest first; 201 once the
 *   owner's session has ended (logged out);
 * - messageRead/1.0 (id, ownerId): marks one of the owner's messages read.
 */
final class AccountRoutes {

    /** The open cities: code, name, pinyin, adCode; the first three are the hot ones. */
    static final String[][] CITIES = {
            {"0571", "杭州", "hangzhou", "330100"},
            {"010", "北京", "beijing", "110000"},
            {"021", "上海", "shanghai", "310000"},
            {"025", "南京", "nanjing", "320100"},
            {"0574", "宁波", "ningbo", "330200"},
            {"020", "广州", "guangzhou", "440100"},
    };
    static final String CITY_TIMESTAMP = "1700000000000";
    /** Messages each new owner has. */
    static final int MESSAGES_PER_OWNER = 15;

    private AccountRoutes() {
    }

    static void install(StandInServer server) {
        Map<String, Object> state = server.getState();
        Map<String, Map<String, Object>> owners = new ConcurrentHashMap<>(); // phone -> owner
        Map<String, String> tokens = new ConcurrentHashMap<>(); // ownerId -> token
        state.put("sessions", tokens); // the push server checks its binds against them (StandInServer.holdsSession)
        Map<String, List<Map<String, Object>>> messages = new ConcurrentHashMap<>(); // ownerId -> messages
        AtomicLong ids = new AtomicLong(1000);

        server.route("/car-mall-front/sendSmsCode/1.0", r -> {
            String phone = r.param("phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                return StandInServer.error(1002, "手机号格式不正确", null);
            }
            String code = String.format("%04d", ThreadLocalRandom.current().nextInt(10000));
            state.put("sms:" + phone, code);
            return StandInServer.ok(null);
        });
        server.route("/car-mall-front/login/1.0", r -> {
            String phone = r.param("phone");
            Object issued = phone == null ? null : state.get("sms:" + phone);
            if (issued == null || !issued.equals(r.param("validateCode"))) {
                return StandInServer.error(1001, "验证码错误", null);
            }
            state.remove("sms:" + phone);
            Map<String, Object> owner = owners.computeIfAbsent(phone, p -> {
                long id = ids.incrementAndGet();
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("ownerId", id);
                o.put("uid", id + 500000);
                o.put("phone", p);
                List<Map<String, Object>> list = new ArrayList<>();
                for (int i = MESSAGES_PER_OWNER; i >= 1; i--) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", id * 100 + i);
                    m.put("title", "消息" + i);
                    m.put("content", "第" + i + "条消息");
                    m.put("url", "car-owner-h5/message-detail?id=" + (id * 100 + i));
                    m.put("createTime", 1700000000000L + i * 60000L);
                    m.put("hasRead", 0);
                    list.add(m);
                }
                messages.put(String.valueOf(id), list);
                state.put("owner:" + id, o); // other areas' routes read the owner (HomeRoutes)
                return o;
            });
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(String.valueOf(owner.get("ownerId")), token);
            Map<String, Object> entity = new LinkedHashMap<>();
            entity.put("ownerId", owner.get("ownerId"));
            entity.put("uid", owner.get("uid"));
            entity.put("token", token);
            entity.put("userInfo", owner);
            return StandInServer.ok(StandInServer.Json.write(entity));
        });
        server.route("/car-mall-front/changeOwnerInfo/1.0", r -> {
            String ownerId = r.param("ownerId");
            if (ownerId == null || !tokens.containsKey(ownerId) || !tokens.get(ownerId).equals(r.param("token"))) {
                return StandInServer.error(201, "登录已失效", null);
            }
            String cityCode = r.param("cityCode");
            String[] city = Arrays.stream(CITIES).filter(c -> c[0].equals(cityCode)).findFirst().orElse(null);
            if (city == null) {
                return StandInServer.error(1003, "该城市未开通", null);
            }
            for (Map<String, Object> owner : owners.values()) {
                if (ownerId.equals(String.valueOf(owner.get("ownerId")))) {
                    owner.put("cityCode", city[0]);
                    owner.put("cityName", city[1]);
                }
            }
            return StandInServer.ok(true);
        });
        server.route("/car-mall-front/logout/1.0", r -> {
            String ownerId = r.param("ownerId");
            if (ownerId == null || tokens.remove(ownerId) == null) {
                return StandInServer.error(201, "未登录", null);
            }
            return StandInServer.ok("success");
        });
        server.route("/car-mall-front/queryAllCities/1.0", r -> {
            List<Map<String, Object>> open = new ArrayList<>();
            for (String[] c : CITIES) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("cityCode", c[0]);
                m.put("cityName", c[1]);
                m.put("pinyin", c[2]);
                m.put("acronyms", c[2].substring(0, 1));
                m.put("adCode", c[3]);
                m.put("latitude", 30.0);
                m.put("longitude", 120.0);
                open.add(m);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("openCityDTOList", open);
            data.put("hotCityDTOList", "1".equals(r.param("hotCity")) ? open.subList(0, 3) : new ArrayList<>());
            data.put("refreshTimestamp", CITY_TIMESTAMP);
            return StandInServer.ok(data);
        });
        server.route("/car-mall-front/pageListInsideMessage/1.0", r -> {
            List<Map<String, Object>> list = messages.get(String.valueOf(r.param("ownerId")));
            if (list == null || !tokens.containsKey(r.param("ownerId"))) {
                return StandInServer.error(201, "登录已失效", null);
            }
            int page = Integer.parseInt(r.param("pageNum"));
            int size = Integer.parseInt(r.param("pageSize"));
            if (page < 1 || size < 1) {
                return StandInServer.error(1004, "分页参数错误", null);
            }
            int from = Math.min(list.size(), (page - 1) * size);
            int to = Math.min(list.size(), page * size);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", new ArrayList<>(list.subList(from, to)));
            data.put("hasNext", to < list.size());
            return StandInServer.ok(data);
        });
        server.route("/car-mall-front/messageRead/1.0", r -> {
            List<Map<String, Object>> list = messages.get(String.valueOf(r.param("ownerId")));
            if (list != null) {
                for (Map<String, Object> m : list) {
                    if (String.valueOf(m.get("id")).equals(r.param("id"))) {
                        m.put("hasRead", 1);
                        return StandInServer.ok(true);
                    }
                }
            }
            return StandInServer.error(1005, "消息不存在", null);
        });
    }
}
