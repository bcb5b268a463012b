package cn.solritix.main.charge.data;

import app.config2.EnvHelper;

import cn.solritix.main.charge.dto.ChargingOrderDetail;
import cn.solritix.main.charge.dto.CheckEcOwnerInfo;
import cn.solritix.main.charge.dto.NearStation;
import cn.solritix.main.charge.dto.StationInfo;
import cn.solritix.main.charge.dto.UnFinishedOrder;
import cn.solritix.main.menu.module.personal.PersonalRepository;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitConfig;
import com.belvivo.rxretrofit.RxRequest;

import java.util.List;

/**
 * 充电页的请求：io 线程请求，主线程回调
 */
public class StationInfoRepository {

    private static ChargeApi api() {
        return RetrofitConfig.getInstance().createService(EnvHelper.getCapHost(), ChargeApi.class);
    }

    public static RxRequest<BaseEntity<CheckEcOwnerInfo>> checkEcOwner(String ownerId) {
        return RxRequest.from(api().checkEcOwner(ownerId));
    }

    public static RxRequest<BaseEntity<List<UnFinishedOrder>>> queryUnFinishedOrders(String ownerId) {
        return RxRequest.from(api().queryUnFinishedOrders(ownerId));
    }

    public static RxRequest<BaseEntity<ChargingOrderDetail>> queryOrderDetail(String ownerId, String outOrderId) {
        return RxRequest.from(api().queryOrderDetail(ownerId, outOrderId));
    }

    public static RxRequest<BaseEntity<List<NearStation>>> queryNearStations(String ownerId, String cityCode,
                                                                           double lat, double lng, int scope) {
        return RxRequest.from(api().queryNearStations(ownerId, cityCode, lat, lng, scope));
    }

    /**
     * 车主信息（JSON 字符串），顶层带车主的车辆：id、ownerId、carNumber、vin、displayStatus
     */
    public static RxRequest<BaseEntity<String>> queryCarInfo(String ownerId) {
        return RxRequest.from(new PersonalRepository().fetchText(ownerId));
    }

    public static RxRequest<BaseEntity<StationInfo>> fetchStationInfo(String ownerId, String stationNo, String providerNo) {
        return RxRequest.from(api().queryStationInfo(ownerId, stationNo, providerNo));
    }
}
