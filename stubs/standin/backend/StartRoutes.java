package standin.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN backend endpoints of the start screens (part of {@link StandInServer}): the splash ads
 * (cn.solritix.compat.load.AdRepository through app.api2.ServiceApi) and the device report.
 * Ads are the server's data: {@link #putAdvert} publishes one for a banner type and use type.
 */
public final class StartRoutes {

    private StartRoutes() {
    }

    static void install(final StandInServer server) {
        // car-mall-front/queryBannerConfigList/1.0 (bannerType, useType): the published ads, newest first
        server.route("/car-mall-front/queryBannerConfigList/1.0", request -> {
            String type = request.param("bannerType");
            String use = request.param("useType");
            if (type == null || use == null) {
                return StandInServer.error(1001, "缺少参数 bannerType/useType", null);
            }
            Object ads = server.getState().get("banner:" + type + ":" + use);
            return StandInServer.ok(ads == null ? new ArrayList<>() : ads);
        });
        // bps/updateDeviceInfo/1.0: keeps the last report of each device
        server.route("/bps/updateDeviceInfo/1.0", request -> {
            String deviceId = request.param("deviceId");
            if (deviceId == null || deviceId.isEmpty()) {
                return StandInServer.error(1001, "缺少参数 deviceId", null);
            }
            server.getState().put("device:" + deviceId, new LinkedHashMap<>(request.params));
            return StandInServer.ok("true");
        });
    }

    /** Publishes an ad (AdvertiseDTO: id, bannerPictureAttachment, jumpUrl) for a banner type and use type. */
    @SuppressWarnings("unchecked")
    public static void putAdvert(StandInServer server, int bannerType, int useType, int id, String picture,
                                 String jumpUrl) {
        Map<String, Object> ad = new LinkedHashMap<>();
        ad.put("id", id);
        List<String> pictures = new ArrayList<>();
        pictures.add(picture);
        ad.put("bannerPictureAttachment", pictures);
        ad.put("jumpUrl", jumpUrl);
        List<Object> ads = (List<Object>) server.getState().computeIfAbsent("banner:" + bannerType + ":" + useType,
                k -> new ArrayList<>());
        ads.add(0, ad);
    }
}
