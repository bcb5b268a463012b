package cn.solritix.main.charge.data;

import cn.solritix.main.charge.dto.ChargingOrderDetail;
import cn.solritix.main.charge.dto.CheckEcOwnerInfo;
import cn.solritix.main.charge.dto.NearStation;
import cn.solritix.main.charge.dto.StationInfo;
import cn.solritix.main.charge.dto.UnFinishedOrder;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 充电业务 API
 */
public interface ChargeApi {

    /**
     * 是否开通了充电服务的车主
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("car-energy-front/checkEcOwner/1.0")
    Observable<BaseEntity<CheckEcOwnerInfo>> checkEcOwner(@Field("ownerId") String ownerId);

    /**
     * 未完成的充电订单
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("car-energy-front/queryUnFinishedOrders/1.0")
    Observable<BaseEntity<List<UnFinishedOrder>>> queryUnFinishedOrders(@Field("ownerId") String ownerId);

    /**
     * 充电中订单的详情（进度、金额、开始时间）
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("car-energy-front/queryOrderDetail/1.0")
    Observable<BaseEntity<ChargingOrderDetail>> queryOrderDetail(@Field("ownerId") String ownerId,
                                                                 @Field("outOrderId") String outOrderId);

    /**
     * 附近的充电站
     *
     * @param scope 搜索半径（公里）
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("car-energy-front/queryNearStations/1.0")
    Observable<BaseEntity<List<NearStation>>> queryNearStations(@Field("ownerId") String ownerId,
                                                                @Field("cityCode") String cityCode,
                                                                @Field("lat") double lat,
                                                                @Field("lng") double lng,
                                                                @Field("scope") int scope);

    /**
     * 充电站详情（站点卡片）
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("car-energy-front/queryStationInfo/1.0")
    Observable<BaseEntity<StationInfo>> queryStationInfo(@Field("ownerId") String ownerId,
                                                         @Field("stationNo") String stationNo,
                                                         @Field("providerNo") String providerNo);

}
