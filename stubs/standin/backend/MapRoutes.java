package standin.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.amap.AMapWebService;

/**
 * STAND-IN routes of AMap's web service (restsdk.amap.com), which the AMap SDK stand-ins reach through
 * standin.amap.AMapWebService; answers are AMap's JSON ({"status":"1","info":"OK","infocode":"10000",...}, status "0"
 * with infocode 20000 INVALID_PARAMS for bad input). Coordinates are "lng,lat" (GCJ-02), as AMap writes them.
 * - v3/geocode/regeo (location, radius 0..3000 m, default 1000): the address of the nearest known place within 5 km
 *   (province, city, citycode, district, adcode, township, street, number), and the places within radius, nearest first;
 *   an empty address far from every place;
 * - v3/place/around (location, keywords, radius default 3000, sortrule distance|weight, page from 1, offset):
 *   places whose name or type holds the keywords within radius, with their distance;
 * - v3/place/text (keywords, city: name/citycode/adcode, citylimit): places matching the keywords, in the city if
 *   limited;
 * - v3/place/detail (id): the place with that id.
 */
final class MapRoutes {

    /** The known places: id, name, type, lat, lng, address, province, city, citycode, district, adcode, township, street, number. */
    static final String[][] PLACES = {
            {"B0FFG10001", "西湖文化广场充电站", "汽车服务;充电站", "30.277500", "120.165200", "中山北路580号", "浙江省", "杭州市", "0571", "拱墅区", "330105", "天水街道", "中山北路", "580号"},
            {"B0FFG10002", "武林广场充电站", "汽车服务;充电站", "30.272200", "120.164000", "体育场路1号", "浙江省", "杭州市", "0571", "拱墅区", "330105", "武林街道", "体育场路", "1号"},
            {"B0FFG10003", "湖滨银泰", "购物服务;商场", "30.258600", "120.165300", "延安路258号", "浙江省", "杭州市", "0571", "上城区", "330102", "湖滨街道", "延安路", "258号"},
            {"B0FFG10004", "杭州东站充电站", "汽车服务;充电站", "30.291000", "120.213000", "天城路1号", "浙江省", "杭州市", "0571", "上城区", "330102", "彭埠街道", "天城路", "1号"},
            {"B0FFB10001", "国贸充电站", "汽车服务;充电站", "39.908700", "116.459000", "建国门外大街1号", "北京市", "北京市", "010", "朝阳区", "110105", "建外街道", "建国门外大街", "1号"},
    };

    private MapRoutes() {
    }

    static void install(StandInServer server) {
        AMapWebService.serveFrom(server);
        server.route("/v3/geocode/regeo", r -> {
            double[] at = lngLat(r.param("location"));
            int radius = intParam(r.param("radius"), 1000);
            if (at == null || radius < 0 || radius > 3000) {
                return invalid();
            }
            String[] nearest = null;
            double best = 5000;
            List<Map<String, Object>> pois = new ArrayList<>();
            for (String[] p : sortedByDistance(at)) {
                double d = distance(at, p);
                if (d <= best && nearest == null) {
                    nearest = p;
                }
                if (d <= radius) {
                    pois.add(poi(p, d));
                }
            }
            Map<String, Object> component = new LinkedHashMap<>();
            Map<String, Object> street = new LinkedHashMap<>();
            String formatted = "";
            if (nearest != null) {
                component.put("country", "中国");
                component.put("province", nearest[6]);
                component.put("city", nearest[7]);
                component.put("citycode", nearest[8]);
                component.put("district", nearest[9]);
                component.put("adcode", nearest[10]);
                component.put("township", nearest[11]);
                street.put("street", nearest[12]);
                street.put("number", nearest[13]);
                formatted = nearest[6] + (nearest[6].equals(nearest[7]) ? "" : nearest[7]) + nearest[9] + nearest[11]
                        + nearest[12] + nearest[13];
            }
            component.put("streetNumber", street);
            Map<String, Object> regeocode = new LinkedHashMap<>();
            regeocode.put("formatted_address", formatted);
            regeocode.put("addressComponent", component);
            regeocode.put("pois", pois);
            Map<String, Object> answer = ok();
            answer.put("regeocode", regeocode);
            return answer;
        });
        server.route("/v3/place/around", r -> {
            double[] at = lngLat(r.param("location"));
            int radius = intParam(r.param("radius"), 3000);
            if (at == null || radius <= 0 || radius > 50000) {
                return invalid();
            }
            List<String[]> found = new ArrayList<>();
            List<String[]> candidates = "weight".equals(r.param("sortrule")) ? List.of(PLACES) : sortedByDistance(at);
            for (String[] p : candidates) {
                if (distance(at, p) <= radius && matches(p, r.param("keywords"), r.param("types"))) {
                    found.add(p);
                }
            }
            return page(found, at, r);
        });
        server.route("/v3/place/text", r -> {
            String keywords = r.param("keywords");
            if ((keywords == null || keywords.isEmpty()) && (r.param("types") == null || r.param("types").isEmpty())) {
                return invalid();
            }
            String city = r.param("city");
            boolean limit = "true".equals(r.param("citylimit"));
            List<String[]> found = new ArrayList<>();
            for (String[] p : PLACES) {
                boolean inCity = city == null || city.isEmpty() || city.equals(p[7]) || city.equals(p[8])
                        || city.equals(p[10]) || (p[7].startsWith(city));
                if ((!limit || inCity) && matches(p, keywords, r.param("types"))) {
                    found.add(p);
                }
            }
            return page(found, null, r);
        });
        server.route("/v3/place/detail", r -> {
            String id = r.param("id");
            if (id == null || id.isEmpty()) {
                return invalid();
            }
            List<Map<String, Object>> pois = new ArrayList<>();
            for (String[] p : PLACES) {
                if (p[0].equals(id)) {
                    pois.add(poi(p, -1));
                }
            }
            Map<String, Object> answer = ok();
            answer.put("count", String.valueOf(pois.size()));
            answer.put("pois", pois);
            return answer;
        });
    }

    private static Map<String, Object> page(List<String[]> found, double[] from, StandInServer.Request r) {
        int page = intParam(r.param("page"), 1);
        int offset = intParam(r.param("offset"), 20);
        if (page < 1 || offset < 1 || offset > 25) {
            return invalid();
        }
        List<Map<String, Object>> pois = new ArrayList<>();
        for (int i = (page - 1) * offset; i < found.size() && i < page * offset; i++) {
            String[] p = found.get(i);
            pois.add(poi(p, from == null ? -1 : distance(from, p)));
        }
        Map<String, Object> answer = ok();
        answer.put("count", String.valueOf(found.size()));
        answer.put("pois", pois);
        return answer;
    }

    private static boolean matches(String[] p, String keywords, String types) {
        boolean k = keywords == null || keywords.isEmpty() || p[1].contains(keywords) || p[2].contains(keywords);
        boolean t = types == null || types.isEmpty() || p[2].contains(types);
        return k && t;
    }

    private static List<String[]> sortedByDistance(double[] at) {
        List<String[]> list = new ArrayList<>(List.of(PLACES));
        list.sort((a, b) -> Double.compare(distance(at, a), distance(at, b)));
        return list;
    }

    private static Map<String, Object> poi(String[] p, double distance) {
        Map<String, Object> poi = new LinkedHashMap<>();
        poi.put("id", p[0]);
        poi.put("name", p[1]);
        poi.put("type", p[2]);
        poi.put("location", p[4] + "," + p[3]);
        poi.put("address", p[5]);
        poi.put("pname", p[6]);
        poi.put("cityname", p[7]);
        poi.put("citycode", p[8]);
        poi.put("adname", p[9]);
        poi.put("adcode", p[10]);
        if (distance >= 0) {
            poi.put("distance", String.valueOf(Math.round(distance)));
        }
        return poi;
    }

    /** "lng,lat" in range, else null. */
    private static double[] lngLat(String location) {
        if (location == null) {
            return null;
        }
        String[] parts = location.split(",");
        try {
            double lng = Double.parseDouble(parts[0]);
            double lat = Double.parseDouble(parts[1]);
            return parts.length == 2 && Math.abs(lat) <= 90 && Math.abs(lng) <= 180 ? new double[]{lat, lng} : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static int intParam(String value, int fallback) {
        try {
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Great-circle distance in meters from {lat, lng} to place p. */
    static double distance(double[] at, String[] p) {
        double lat1 = Math.toRadians(at[0]);
        double lat2 = Math.toRadians(Double.parseDouble(p[3]));
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(Double.parseDouble(p[4]) - at[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static Map<String, Object> ok() {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", "1");
        answer.put("info", "OK");
        answer.put("infocode", "10000");
        return answer;
    }

    private static Map<String, Object> invalid() {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", "0");
        answer.put("info", "INVALID_PARAMS");
        answer.put("infocode", "20000");
        return answer;
    }

}
