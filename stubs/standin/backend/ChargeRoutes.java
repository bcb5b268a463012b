package standin.backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * STAND-IN routes of the backend's EV charging endpoints (car-energy-front, cn.solritix.main.charge.data.ChargeApi),
 * form posts:
 * - checkEcOwner/1.0 (ownerId): whether the owner may charge; open to every owner unless
 *   {@link #setServiceOpen} closed it;
 * - queryNearStations/1.0 (ownerId, cityCode, lat, lng, scope km 1..50): the stations within scope of the point,
 *   nearest first, with their free guns (a gun is taken while an order charges at its pile); the point is kept as the
 *   owner's last search point;
 * - queryStationInfo/1.0 (ownerId, stationNo, providerNo): one station's card, its distance from the owner's last
 *   search point;
 * - startCharge/1.0 (ownerId, pileNo): what the H5 charge-gun page posts for the pile of a scanned code: the pile must
 *   exist and be free and the owner must have no order charging; starts an order (status 1, charging);
 * - queryUnFinishedOrders/1.0 (ownerId): the owner's orders still charging;
 * - queryOrderDetail/1.0 (ownerId, outOrderId): each poll charges the order 25% further (6.00 yuan a step); at 100%
 *   the order ends (status 3) and its pile is free again.
 * The owner's car, which the charge tab reads, is HomeRoutes' (getOwnerInfo/1.0).
 */
public final class ChargeRoutes {

    /** stationNo, providerNo, providerName, name, address, lat, lng, AC piles, DC piles, price (fen/kWh), discount */
    static final Object[][] STATIONS = {
            {"S001", "TELD", "特来电", "武林广场充电站", "杭州市拱墅区武林广场1号", 30.2745, 120.1620, 2, 4, 120.5, true},
            {"S002", "GWDD", "国家电网", "西湖文化广场充电站", "杭州市拱墅区中山北路西湖文化广场", 30.2780, 120.1650, 2, 2, 135.0, false},
            {"S003", "STAR", "星星充电", "黄龙体育中心充电站", "杭州市西湖区黄龙路1号", 30.2690, 120.1300, 4, 0, 110.0, false},
            {"S004", "TELD", "特来电", "钱江新城充电站", "杭州市上城区富春路", 30.2450, 120.2100, 0, 6, 128.0, true},
            {"S005", "STAR", "星星充电", "萧山机场充电站", "杭州市萧山区萧山国际机场", 30.2350, 120.4320, 2, 2, 150.0, false},
            {"B001", "TELD", "特来电", "天安门东充电站", "北京市东城区东长安街", 39.9087, 116.3975, 2, 2, 140.0, false},
    };
    /** Charged per poll of a charging order, in percent and fen. */
    static final int STEP_PERCENT = 25;
    static final int STEP_FEN = 600;

    private ChargeRoutes() {
    }

    /** Opens or closes the charging service for the owner (it is open to every owner at first). */
    public static void setServiceOpen(StandInServer server, String ownerId, boolean open) {
        if (open) {
            server.getState().remove("charge:closed:" + ownerId);
        } else {
            server.getState().put("charge:closed:" + ownerId, true);
        }
    }

    static void install(StandInServer server) {
        Map<String, Object> state = server.getState();
        Map<String, Map<String, Object>> piles = new ConcurrentHashMap<>(); // pileNo -> pile
        for (Object[] s : STATIONS) {
            for (int i = 1; i <= (int) s[7] + (int) s[8]; i++) {
                Map<String, Object> pile = new LinkedHashMap<>();
                pile.put("pileNo", s[0] + "-" + String.format("%02d", i));
                pile.put("stationNo", s[0]);
                pile.put("dc", i > (int) s[7]);
                piles.put((String) pile.get("pileNo"), pile);
            }
        }
        Map<String, Map<String, Object>> orders = new ConcurrentHashMap<>(); // outOrderId -> order
        Map<String, double[]> searchPoints = new ConcurrentHashMap<>(); // ownerId -> last lat, lng
        AtomicLong ids = new AtomicLong(880000);

        server.route("/car-energy-front/checkEcOwner/1.0", r -> {
            if (!isId(r.param("ownerId"))) {
                return StandInServer.error(1001, "缺少参数 ownerId", null);
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("isEcOwner", state.get("charge:closed:" + r.param("ownerId")) == null);
            return StandInServer.ok(info);
        });
        server.route("/car-energy-front/queryNearStations/1.0", r -> {
            double lat = Double.parseDouble(r.param("lat"));
            double lng = Double.parseDouble(r.param("lng"));
            int scope = Integer.parseInt(r.param("scope"));
            if (!isId(r.param("ownerId")) || r.param("cityCode") == null || scope < 1 || scope > 50) {
                return StandInServer.error(1001, "参数错误", null);
            }
            searchPoints.put(r.param("ownerId"), new double[]{lat, lng});
            List<Object[]> near = new ArrayList<>();
            for (Object[] s : STATIONS) {
                if (distance(lat, lng, (double) s[5], (double) s[6]) <= scope * 1000.0) {
                    near.add(s);
                }
            }
            near.sort(Comparator.comparingDouble(s -> distance(lat, lng, (double) s[5], (double) s[6])));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Object[] s : near) {
                Map<String, Object> st = guns(s, piles, orders);
                st.put("stationNo", s[0]);
                st.put("providerNo", s[1]);
                st.put("lat", s[5]);
                st.put("lng", s[6]);
                st.put("acPileTotal", s[7]);
                st.put("dcPileTotal", s[8]);
                st.put("hasDiscount", s[10]);
                st.put("configType", 1);
                list.add(st);
            }
            return StandInServer.ok(list);
        });
        server.route("/car-energy-front/queryStationInfo/1.0", r -> {
            Object[] s = station(r.param("stationNo"));
            if (!isId(r.param("ownerId")) || s == null || !s[1].equals(r.param("providerNo"))) {
                return StandInServer.error(1011, "充电站不存在", null);
            }
            Map<String, Object> info = guns(s, piles, orders);
            info.put("stationNo", s[0]);
            info.put("providerNo", s[1]);
            info.put("providerName", s[2]);
            info.put("stationName", s[3]);
            info.put("stationAddress", s[4]);
            info.put("lat", s[5]);
            info.put("lng", s[6]);
            info.put("price", s[9]);
            info.put("configType", 1);
            info.put("parkingFee", "前2小时免费");
            List<String> tags = new ArrayList<>();
            if ((boolean) s[10]) {
                tags.add("充电满减");
            }
            info.put("discountTagList", tags);
            double[] from = searchPoints.get(r.param("ownerId"));
            info.put("distance", from == null ? 0 : Math.round(distance(from[0], from[1], (double) s[5], (double) s[6])));
            return StandInServer.ok(info);
        });
        server.route("/car-energy-front/startCharge/1.0", r -> {
            String ownerId = r.param("ownerId");
            Map<String, Object> pile = r.param("pileNo") == null ? null : piles.get(r.param("pileNo"));
            if (!isId(ownerId) || pile == null) {
                return StandInServer.error(1012, "充电桩不存在", null);
            }
            for (Map<String, Object> o : orders.values()) {
                if ((int) o.get("status") == 1 && ownerId.equals(o.get("ownerId"))) {
                    return StandInServer.error(1013, "您有正在充电的订单", null);
                }
                if ((int) o.get("status") == 1 && pile.get("pileNo").equals(o.get("pileNo"))) {
                    return StandInServer.error(1014, "充电桩正在使用中", null);
                }
            }
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("outOrderId", "CO" + ids.incrementAndGet());
            order.put("ownerId", ownerId);
            order.put("pileNo", pile.get("pileNo"));
            order.put("status", 1);
            order.put("chargePercent", 0);
            order.put("costMoney", 0);
            order.put("beginTime", System.currentTimeMillis());
            orders.put((String) order.get("outOrderId"), order);
            return StandInServer.ok(order.get("outOrderId"));
        });
        server.route("/car-energy-front/queryUnFinishedOrders/1.0", r -> {
            if (!isId(r.param("ownerId"))) {
                return StandInServer.error(1001, "缺少参数 ownerId", null);
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> o : orders.values()) {
                if ((int) o.get("status") == 1 && r.param("ownerId").equals(o.get("ownerId"))) {
                    Map<String, Object> u = new LinkedHashMap<>();
                    u.put("outOrderId", o.get("outOrderId"));
                    u.put("status", o.get("status"));
                    list.add(u);
                }
            }
            return StandInServer.ok(list);
        });
        server.route("/car-energy-front/queryOrderDetail/1.0", r -> {
            Map<String, Object> o = r.param("outOrderId") == null ? null : orders.get(r.param("outOrderId"));
            if (o == null || !o.get("ownerId").equals(r.param("ownerId"))) {
                return StandInServer.error(1015, "订单不存在", null);
            }
            synchronized (o) {
                if ((int) o.get("status") == 1) {
                    int percent = Math.min(100, (int) o.get("chargePercent") + STEP_PERCENT);
                    o.put("chargePercent", percent);
                    o.put("costMoney", (int) o.get("costMoney") + STEP_FEN);
                    if (percent == 100) {
                        o.put("status", 3);
                    }
                }
                return StandInServer.ok(new LinkedHashMap<>(o));
            }
        });
    }

    private static boolean isId(String ownerId) {
        return ownerId != null && ownerId.matches("\\d+");
    }

    private static Object[] station(String stationNo) {
        for (Object[] s : STATIONS) {
            if (s[0].equals(stationNo)) {
                return s;
            }
        }
        return null;
    }

    /** The station's gun counts; a gun is taken while an order charges at its pile. */
    private static Map<String, Object> guns(Object[] s, Map<String, Map<String, Object>> piles,
                                            Map<String, Map<String, Object>> orders) {
        int acFree = (int) s[7];
        int dcFree = (int) s[8];
        for (Map<String, Object> o : orders.values()) {
            Map<String, Object> pile = piles.get(o.get("pileNo"));
            if ((int) o.get("status") == 1 && s[0].equals(pile.get("stationNo"))) {
                if ((boolean) pile.get("dc")) {
                    dcFree--;
                } else {
                    acFree--;
                }
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("acGunFree", acFree);
        m.put("acGunTotal", s[7]);
        m.put("dcGunFree", dcFree);
        m.put("dcGunTotal", s[8]);
        return m;
    }

    /** Metres between two points (haversine). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
