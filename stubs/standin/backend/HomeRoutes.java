package standin.backend;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * STAND-IN routes of the backend's home endpoints (car-mall-front, app-update), as the home tabs call them (form
 * posts; the banners are StartRoutes'; the owner's data comes from the owners AccountRoutes made, state "owner:OWNERID"):
 * - communityBlogPageList/1.0 (cityCode, pageNum from 1, pageSize): the community's blogs, newest first, one page;
 * - app-update/checkVersion/1.0 (appType, versionCode, ...): the newest release of the app type newer than the
 *   caller's versionCode; releases are published in state "releases:APPTYPE" (a list of maps with versionCode,
 *   title, message, forceUpdate, downloadUrl);
 * - queryMemberLevelUnReadMessage/1.0, getMemberLevelInfo/1.0, popupInfo/1.0: the home pop-ups. A member level
 *   message (state list "member:messages", maps with id and memberLevel) is delivered unread once, then read; the
 *   level info is that of the newest message; coupons granted (state list "coupons:granted") pop up once, in one
 *   popup (PopupInfoBean JSON string), then are kept as popped;
 * - getOwnerInfo/1.0 (ownerId): the owner (User) with the cars bound through bindOwnerCar/1.0
 *   (carOwnerRelationResponseDTOS) and, at the top level, the owner's car, the first bound (id, carNumber, vin), which
 *   the charge tab reads; as an object, which the app's readers of a User and of a JSON string (OwnerApi) both take;
 * - getAccountManager/1.0 (ownerId), getPlatformConfig/1.0 (platformType),
 *   getScoreSignTask/1.0 (ownerId): the "my" tab; an owner without a name is shown by the masked phone;
 * - bindOwnerCar/1.0 (ownerId, vin 17 chars, carNumber, type), getBindCar/1.0 (ownerId), queryCarSimList/1.0
 *   (ownerId, vin, carId), unbindCarAndSim/1.0 (id, ownerId, carId, vin, delFlag), carSimAuth/1.0 (vin, ownerId):
 *   the owner's car, its two SIM cards (authStatus 3 not verified, 1 verifying, 0 verified; a SolriTix car, VIN
 *   "LSX...", comes with them verified) and the address of their real-name verification page (an H5 page), which posts
 *   simauth/submit/1.0 (vin) when the owner has filled it in;
 * - getBenefitPackageByCityCode/1.0 (cityCode, type): the benefit packages of an open city (AccountRoutes.CITIES) for
 *   the car page (type 1), their pictures on this server; any other city or type has none;
 * - urlConfigurationList/1.0 (ownerId, urlType): the entry links the app reads by urlCode (the orders page, the test
 *   drive booking).
 */
final class HomeRoutes {

    /** The blogs of the community. */
    static final int BLOGS = 23;
    /** The benefit packages of each open city. */
    static final int BENEFIT_PACKAGES = 2;

    private HomeRoutes() {
    }

    static void install(StandInServer server) {
        Map<String, Object> state = server.getState();
        state.put("member:messages", new CopyOnWriteArrayList<Map<String, Object>>());
        state.put("coupons:granted", new CopyOnWriteArrayList<Map<String, Object>>());
        Map<Long, Map<String, Object>> cars = new ConcurrentHashMap<>(); // car id -> car
        AtomicLong ids = new AtomicLong(7000);
        // the pictures that the data below names: plain shapes of one colour each (stubs/standin/backend/files), at
        // /files/NAME; a city's benefit package picture is served under its own URL too
        try (DirectoryStream<Path> files = Files.newDirectoryStream(Paths.get("stubs/standin/backend/files"))) {
            for (Path file : files) {
                state.put("file:/files/" + file.getFileName(), Files.readAllBytes(file));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (String[] city : AccountRoutes.CITIES) {
            for (int i = 1; i <= BENEFIT_PACKAGES; i++) {
                state.put("file:/files/benefit/BP" + city[0] + "-" + i + ".jpg",
                        state.get("file:/files/benefit-" + i + ".png"));
            }
        }
        server.route("/car-mall-front/communityBlogPageList/1.0", r -> {
            int page = Integer.parseInt(r.param("pageNum"));
            int size = Integer.parseInt(r.param("pageSize"));
            if (page < 1 || size < 1) {
                return StandInServer.error(1004, "分页参数错误", null);
            }
            List<Map<String, Object>> blogs = blogs(server);
            int from = Math.min(blogs.size(), (page - 1) * size);
            int to = Math.min(blogs.size(), page * size);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", new ArrayList<>(blogs.subList(from, to)));
            return StandInServer.ok(data);
        });

        server.route("/app-update/checkVersion/1.0", r -> {
            int current;
            try {
                current = Integer.parseInt(r.param("versionCode"));
            } catch (RuntimeException e) {
                return StandInServer.error(1001, "versionCode 不正确", null);
            }
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> releases = (List<Map<String, Object>>) state.get("releases:" + r.param("appType"));
            Map<String, Object> newest = null;
            if (releases != null) {
                for (Map<String, Object> release : releases) {
                    int code = ((Number) release.get("versionCode")).intValue();
                    if (code > current && (newest == null
                            || code > ((Number) newest.get("versionCode")).intValue())) {
                        newest = release;
                    }
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("hasUpdate", newest != null);
            if (newest != null) {
                data.putAll(newest);
                // a forced release between the caller's and the newest one forces the update
                for (Map<String, Object> release : releases) {
                    int code = ((Number) release.get("versionCode")).intValue();
                    if (code > current && Boolean.TRUE.equals(release.get("forceUpdate"))) {
                        data.put("forceUpdate", true);
                    }
                }
            }
            return StandInServer.ok(data);
        });

        server.route("/car-mall-front/queryMemberLevelUnReadMessage/1.0", r -> {
            for (Map<String, Object> message : messages(state)) {
                if (!Boolean.TRUE.equals(message.get("read"))) {
                    message.put("read", true);
                    Map<String, Object> unread = new LinkedHashMap<>(message);
                    unread.remove("read");
                    return StandInServer.ok(StandInServer.Json.write(unread));
                }
            }
            return StandInServer.ok("{}");
        });
        server.route("/car-mall-front/getMemberLevelInfo/1.0", r -> {
            List<Map<String, Object>> messages = messages(state);
            int level = messages.isEmpty() ? 1 : ((Number) messages.get(messages.size() - 1).get("memberLevel")).intValue();
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("memberLevel", level);
            info.put("memberLevelName", "V" + level);
            return StandInServer.ok(StandInServer.Json.write(info));
        });
        server.route("/car-mall-front/popupInfo/1.0", r -> {
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> granted = (List<Map<String, Object>>) state.get("coupons:granted");
            List<Map<String, Object>> fresh = new ArrayList<>();
            for (Map<String, Object> coupon : granted) {
                if (!Boolean.TRUE.equals(coupon.get("popped"))) {
                    coupon.put("popped", true);
                    Map<String, Object> c = new LinkedHashMap<>(coupon);
                    c.remove("popped");
                    fresh.add(c);
                }
            }
            if (fresh.isEmpty()) {
                return StandInServer.ok("{}");
            }
            Map<String, Object> couponPopup = new LinkedHashMap<>();
            couponPopup.put("couponList", fresh);
            Map<String, Object> dto = new LinkedHashMap<>();
            dto.put("popupType", "coupon");
            dto.put("couponPopup", couponPopup);
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("popupInfoDTO", dto);
            return StandInServer.ok(StandInServer.Json.write(bean));
        });

        server.route("/car-mall-front/getOwnerInfo/1.0", r -> {
            Map<String, Object> owner = owner(state, r.param("ownerId"));
            if (owner == null && (r.param("ownerId") == null || !r.param("ownerId").matches("\\d+"))) {
                return StandInServer.error(1006, "车主不存在", null);
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("ownerId", Long.parseLong(r.param("ownerId")));
            if (owner != null) {
                info.putAll(owner);
                String phone = String.valueOf(owner.get("phone"));
                info.putIfAbsent("userName", phone.substring(0, 3) + "****" + phone.substring(7));
                info.putIfAbsent("userIdentity", 1);
            }
            List<Map<String, Object>> bound = boundCars(cars, r.param("ownerId"));
            info.put("carOwnerRelationResponseDTOS", bound);
            if (!bound.isEmpty()) {
                for (String key : new String[]{"id", "carNumber", "vin"}) {
                    info.put(key, bound.get(0).get(key));
                }
            }
            return StandInServer.ok(info);
        });
        server.route("/car-mall-front/getAccountManager/1.0", r -> {
            Map<String, Object> owner = owner(state, r.param("ownerId"));
            if (owner == null) {
                return StandInServer.error(1006, "车主不存在", null);
            }
            // the owners of a city are looked after by that city's manager; an owner without a city has none yet
            if (owner.get("cityCode") == null) {
                return StandInServer.ok(null);
            }
            Map<String, Object> manager = new LinkedHashMap<>();
            manager.put("managerName", "王经理");
            manager.put("managerPhone", "4008" + owner.get("cityCode"));
            return StandInServer.ok(manager);
        });
        server.route("/car-mall-front/getPlatformConfig/1.0", r -> {
            if (!"1".equals(r.param("platformType"))) {
                return StandInServer.ok(new ArrayList<>());
            }
            List<Map<String, Object>> menus = new ArrayList<>();
            menus.add(menu("我的车辆", "/carinfo/mine", "QCA1005721", server.getBaseUrl() + "files/menu-car.png"));
            menus.add(menu("我的订单", server.getBaseUrl() + "h5/orders", "QCA1002808",
                    server.getBaseUrl() + "files/menu-orders.png"));
            menus.add(menu("设置", "/menu/setting", "QCA1002809", server.getBaseUrl() + "files/menu-settings.png"));
            return StandInServer.ok(menus);
        });
        server.route("/car-mall-front/getScoreSignTask/1.0", r -> {
            if (owner(state, r.param("ownerId")) == null) {
                return StandInServer.error(1006, "车主不存在", null);
            }
            return StandInServer.ok("{\"score\":0,\"signed\":false}");
        });

        server.route("/car-mall-front/getBenefitPackageByCityCode/1.0", r -> {
            String cityCode = r.param("cityCode");
            boolean open = java.util.Arrays.stream(AccountRoutes.CITIES).anyMatch(c -> c[0].equals(cityCode));
            List<Map<String, Object>> packages = new ArrayList<>();
            for (int i = 1; open && "1".equals(r.param("type")) && i <= BENEFIT_PACKAGES; i++) {
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("benefitPackageCode", "BP" + cityCode + "-" + i);
                p.put("benefitPackageUrl", server.getBaseUrl() + "files/benefit/BP" + cityCode + "-" + i + ".jpg");
                packages.add(p);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("cityCode", cityCode);
            data.put("benefitPackageDetails", packages);
            return StandInServer.ok(data);
        });
        server.route("/car-mall-front/urlConfigurationList/1.0", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] link : new String[][]{
                    {"orderList", "我的订单", server.getBaseUrl() + "h5/orders"},
                    {"bookedTestDrive", "预约试驾", server.getBaseUrl() + "h5/testdrive"}}) {
                Map<String, Object> config = new LinkedHashMap<>();
                config.put("urlCode", link[0]);
                config.put("urlName", link[1]);
                config.put("url", link[2]);
                list.add(config);
            }
            return StandInServer.ok(list);
        });

        server.route("/car-mall-front/bindOwnerCar/1.0", r -> {
            String ownerId = r.param("ownerId");
            String vin = r.param("vin");
            if (owner(state, ownerId) == null) {
                return StandInServer.error(1006, "车主不存在", null);
            }
            if (vin == null || !vin.matches("[A-HJ-NPR-Z0-9]{17}")) {
                return StandInServer.error(1007, "车架号不正确", null);
            }
            for (Map<String, Object> car : cars.values()) {
                if (vin.equals(car.get("vin"))) {
                    return StandInServer.error(1008, "该车辆已被绑定", null);
                }
            }
            long id = ids.incrementAndGet();
            Map<String, Object> car = new LinkedHashMap<>();
            car.put("id", id);
            car.put("ownerId", Long.parseLong(ownerId));
            car.put("vin", vin);
            car.put("cmCarId", id + 10000);
            car.put("carNumber", r.param("carNumber"));
            car.put("carTypeName", vin.startsWith("LSX") ? "SolriTix S1" : "其他车型");
            car.put("type", "2".equals(r.param("type")) ? 2 : 1);
            boolean maker = vin.startsWith("LSX");
            List<Map<String, Object>> sims = new CopyOnWriteArrayList<>();
            for (int i = 0; i < 2; i++) {
                Map<String, Object> sim = new LinkedHashMap<>();
                sim.put("type", i + 1);
                // a SolriTix car ("LSX" make) comes with its SIM cards verified by the maker; others are not verified
                sim.put("authStatus", maker ? 0 : 3);
                sim.put("ownerType", "2");
                sim.put("iccid", "898600" + vin.substring(5) + i);
                sims.add(sim);
            }
            car.put("sims", sims);
            cars.put(id, car);
            return StandInServer.ok(true);
        });
        server.route("/car-mall-front/getBindCar/1.0", r -> {
            if (owner(state, r.param("ownerId")) == null) {
                return StandInServer.error(1006, "车主不存在", null);
            }
            return StandInServer.ok(boundCars(cars, r.param("ownerId")));
        });
        server.route("/car-mall-front/queryCarSimList/1.0", r -> {
            Map<String, Object> car = car(cars, r.param("ownerId"), r.param("vin"));
            if (car == null || !String.valueOf(car.get("cmCarId")).equals(r.param("carId"))) {
                return StandInServer.error(1009, "车辆不存在", null);
            }
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> sims = (List<Map<String, Object>>) car.get("sims");
            int status = 0;
            for (Map<String, Object> sim : sims) {
                status = Math.max(status, ((Number) sim.get("authStatus")).intValue());
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("authStatus", status);
            data.put("simList", sims);
            return StandInServer.ok(data);
        });
        server.route("/car-mall-front/unbindCarAndSim/1.0", r -> {
            Map<String, Object> car = car(cars, r.param("ownerId"), r.param("vin"));
            if (car == null || !String.valueOf(car.get("id")).equals(r.param("id"))
                    || !String.valueOf(car.get("cmCarId")).equals(r.param("carId"))) {
                return StandInServer.error(1009, "车辆不存在", null);
            }
            if (!"1".equals(r.param("delFlag"))) {
                return StandInServer.error(1001, "delFlag 不正确", null);
            }
            cars.remove(((Number) car.get("id")).longValue());
            return StandInServer.ok(true);
        });
        server.route("/car-mall-front/carSimAuth/1.0", r -> {
            Map<String, Object> car = car(cars, r.param("ownerId"), r.param("vin"));
            if (car == null) {
                return StandInServer.error(1009, "车辆不存在", null);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            car.put("authPageIssued", true);
            data.put("authUrl", server.getBaseUrl() + "h5/simauth?vin=" + car.get("vin"));
            return StandInServer.ok(data);
        });
        // what the verification page posts when the owner has filled it in: the car's cards are then being verified
        server.route("/simauth/submit/1.0", r -> {
            for (Map<String, Object> car : cars.values()) {
                if (String.valueOf(car.get("vin")).equals(r.param("vin")) && Boolean.TRUE.equals(car.get("authPageIssued"))) {
                    @SuppressWarnings("unchecked")
                    List<Map<String, Object>> sims = (List<Map<String, Object>>) car.get("sims");
                    for (Map<String, Object> sim : sims) {
                        sim.put("authStatus", 1);
                    }
                    return StandInServer.ok(true);
                }
            }
            return StandInServer.error(1010, "认证链接已失效", null);
        });
    }

    /** The community's blogs, newest first (their pictures and pages are on this server). */
    private static List<Map<String, Object>> blogs(StandInServer server) {
        List<Map<String, Object>> blogs = new ArrayList<>();
        for (int i = BLOGS; i >= 1; i--) {
            Map<String, Object> author = new LinkedHashMap<>();
            author.put("id", 300 + i % 3);
            author.put("nickName", "车友" + (i % 3 + 1));
            author.put("profilePicture", server.getBaseUrl() + "files/avatar-" + (i % 3 + 1) + ".png");
            Map<String, Object> blog = new LinkedHashMap<>();
            blog.put("id", 500 + i);
            blog.put("title", "博文" + i);
            blog.put("type", 1);
            blog.put("author", author);
            blog.put("coverPicture", server.getBaseUrl() + "files/blog-cover-" + (i % 3 + 1) + ".png");
            blog.put("textContextUrl", server.getBaseUrl() + "h5/blog/" + (500 + i));
            blog.put("publishTime", 1700000000000L + i * 86400000L);
            blog.put("views", i * 10);
            blogs.add(blog);
        }
        return blogs;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> messages(Map<String, Object> state) {
        return (List<Map<String, Object>>) state.get("member:messages");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> owner(Map<String, Object> state, String ownerId) {
        return ownerId == null ? null : (Map<String, Object>) state.get("owner:" + ownerId);
    }

    /** The owner's cars in the order bound, without their SIM cards. */
    private static List<Map<String, Object>> boundCars(Map<Long, Map<String, Object>> cars, String ownerId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> car : cars.values()) {
            if (String.valueOf(car.get("ownerId")).equals(ownerId)) {
                Map<String, Object> c = new LinkedHashMap<>(car);
                c.remove("sims");
                c.remove("authPageIssued");
                list.add(c);
            }
        }
        list.sort(Comparator.comparingLong(c -> ((Number) c.get("id")).longValue()));
        return list;
    }

    private static Map<String, Object> car(Map<Long, Map<String, Object>> cars, String ownerId, String vin) {
        for (Map<String, Object> car : cars.values()) {
            if (String.valueOf(car.get("ownerId")).equals(ownerId) && String.valueOf(car.get("vin")).equals(vin)) {
                return car;
            }
        }
        return null;
    }

    private static Map<String, Object> menu(String title, String url, String eventId, String iconUrl) {
        Map<String, Object> menu = new LinkedHashMap<>();
        menu.put("title", title);
        menu.put("url", url);
        menu.put("eventId", eventId);
        menu.put("iconUrl", iconUrl);
        return menu;
    }
}
