/*
 * Fetches owner checks, unfinished orders, nearby stations and car info through
 * StationInfoRepository, and reports results to the ChargeFragment given at construction. Delayed
 * work goes through one main-looper Handler: a 250 ms debounce for station searches and a 15 s
 * poll of unfinished orders. The poll is a loop: queryUnFinishedOrders may call fetchOrderDetail,
 * whose non-null result calls schedulePoll, which later calls queryUnFinishedOrders again. Before
 * its request, each operation checks UserHelper.hasCityCode and sends nothing when it is false.
 */
package cn.solritix.main.charge;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.solritix.main.charge.data.StationInfoRepository;
import cn.solritix.main.charge.dto.ChargingOrderDetail;
import cn.solritix.main.charge.dto.CheckEcOwnerInfo;
import cn.solritix.main.charge.dto.NearStation;
import cn.solritix.main.charge.dto.QueryCarInfoSource;
import cn.solritix.main.charge.dto.UnFinishedOrder;
import cn.solritix.main.menu.Dto.CarOwnerInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.base.UserHelper;
import common.core.data.cache.CarInfoCache;
import app.network.BizCallback;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class ChargePresenterImpl extends ChargePresenter {
    ChargeFragment chargeFragment;
    /**
     * Holds only the latest station request, so a newer search can unsubscribe an older one before
     * it reports.
     */
    private Subscription subscription;
    private Runnable pendingSearchTask;
    /**
     * At most one poll is posted, since schedulePoll and queryUnFinishedOrders both remove it
     * before anything else.
     */
    private Runnable pollTask;
    private Handler handler = new Handler(Looper.getMainLooper());

    public ChargePresenterImpl(ChargeFragment chargeFragment) {
        this.chargeFragment = chargeFragment;
    }

    /**
     * 获取正常进行的充电订单
     */
    private void fetchOrderDetail(final List<UnFinishedOrder> orders) {
        // Precondition: orders is non-empty; only the first order's outOrderId is queried,
        // matching the single-charging-order case checked by queryUnFinishedOrders.
        StationInfoRepository.queryOrderDetail(UserHelper.getCurrentUser().getOwnerId(), orders.get(0).getOutOrderId()).bind(this)
                .subscribe(new BizCallback<ChargingOrderDetail>() {
                    @Override
                    protected void onCCSuccess(ChargingOrderDetail chargingOrderDetail) {
                        chargeFragment.updateChargingOrder(chargingOrderDetail);
                        // A null detail still reaches the fragment but schedules no poll, so the
                        // 15 s loop ends.
                        if (chargingOrderDetail != null) {
                            schedulePoll();
                        }
                    }

                    @Override
                    protected void onFailed(int i, String errorMessage) {
                        super.onFailed(i, errorMessage);
                        // On failure the fragment gets the plain order list instead, and polling
                        // stops.
                        chargeFragment.updateUnfinishedOrders(orders);
                    }
                });
    }

    private void requestNearStations(String lab, double lat, double lng, int scope) {
        // Cancelling before the city check means a stale search cannot report even when no new
        // request is sent.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        if (!UserHelper.hasCityCode()) {
            return;
        }

        subscription = StationInfoRepository.queryNearStations(UserHelper.getCurrentUser().getOwnerId(), lab, lat, lng, scope).bind(this)
                .subscribe(new BizCallback<List<NearStation>>(true) {
                    @Override
                    protected void onCCSuccess(List<NearStation> nearStations) {
                        chargeFragment.updateNearStations(nearStations);
                    }

                    @Override
                    protected void onFailed(int i, String errorMessage) {
                        super.onFailed(i, errorMessage);
                        chargeFragment.updateNearStations(null);
                    }
                });
    }

    /**
     * Posts a fresh Runnable after 15 000 ms, replacing any pending one, so removeCallbacks
     * targets the task actually posted.
     */
    private void schedulePoll() {
        if (pollTask != null) {
            handler.removeCallbacks(pollTask);
        }
        pollTask = new Runnable() {
            @Override
            public void run() {
                queryUnFinishedOrders();
            }
        };
        handler.postDelayed(pollTask, 15 * 1000);
    }

    @Override
    public void cancelAll() {
        super.cancelAll();
        // Drops both the pending debounced search and any scheduled poll.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    void checkEcOwner() {
        // The fragment gets null here, the same value a failed check produces.
        if (!UserHelper.hasCityCode()) {
            chargeFragment.onEcOwnerChecked(null);
            return;
        }
        StationInfoRepository.checkEcOwner(UserHelper.getCurrentUser().getOwnerId()).bind(this).subscribe(new BizCallback<CheckEcOwnerInfo>(true) {
            @Override
            protected void onCCSuccess(CheckEcOwnerInfo checkEcOwnerInfo) {
                chargeFragment.onEcOwnerChecked(checkEcOwnerInfo);
            }

            @Override
            protected void onFailed(int i, String errorMessage) {
                super.onFailed(i, errorMessage);
                chargeFragment.onEcOwnerChecked(null);
            }
        });
    }

    /**
     * 获取未完成的充电订单
     * 如果只有一个且在充电中，再查询订单详情，刷新充电数据
     */
    @Override
    void queryUnFinishedOrders() {
        // Removing the poll first keeps a manual refresh and the timer from both firing; if the
        // city check then fails, polling stays stopped.
        if (pollTask != null) {
            handler.removeCallbacks(pollTask);
        }

        if (!UserHelper.hasCityCode()) {
            return;
        }
        StationInfoRepository.queryUnFinishedOrders(UserHelper.getCurrentUser().getOwnerId()).bind(this).subscribe(new BizCallback<List<UnFinishedOrder>>() {
            @Override
            protected void onCCSuccess(List<UnFinishedOrder> unFinishedOrders) {
                // Example: one order with status 1 goes to the detail query; two orders, or one
                // with status 2, go straight to the list and end polling. A null list reaches the
                // fragment as null.
                if (unFinishedOrders != null && unFinishedOrders.size() == 1 && unFinishedOrders.get(0).isChargeStatus()) {
                    fetchOrderDetail(unFinishedOrders);
                } else {
                    chargeFragment.updateUnfinishedOrders(unFinishedOrders);
                }
            }

            @Override
            protected void onFailed(int i, String errorMessage) {
                super.onFailed(i, errorMessage);
                chargeFragment.updateUnfinishedOrders(null);
            }
        });
    }

    /**
     * 附近充电站：250毫秒内的重复调用只发起最后一次
     */
    @Override
    void queryNearStations(final String lab, final double lat, final double lng, final int scope) {
        // Example: calls at 0, 100 and 200 ms each cancel the previous task, so only the 200 ms
        // arguments are sent, at about 450 ms.
        if (pendingSearchTask != null) {
            handler.removeCallbacks(pendingSearchTask);
        }
        pendingSearchTask = new Runnable() {
            @Override
            public void run() {
                requestNearStations(lab, lat, lng, scope);
            }
        };

        handler.postDelayed(pendingSearchTask, 250);
    }

    /**
     * 查车牌信息
     */
    @Override
    void queryCarInfo(final QueryCarInfoSource source) {

        // Unlike checkEcOwner, a missing city code produces no fragment callback here.
        if (!UserHelper.hasCityCode()) {
            return;
        }

        // Read once so the cache is written under the same id the request used.
        final String userId = UserHelper.getCurrentUser().getOwnerId();
        StationInfoRepository.queryCarInfo(userId).bind(this).subscribe(new BizCallback<String>(true) {
            @Override
            protected void onCCSuccess(String data) {
                try {
                    JSONObject jsonData = JSON.parseObject(data);
                    // No parsed object: the fragment is told no plate is bound and gets an empty
                    // list; nothing is cached.
                    if (jsonData == null) {
                        chargeFragment.onCarInfoQueried(true, source, new ArrayList<CarOwnerInfo>());
                    } else {
                        List<CarOwnerInfo> carOwnerInfoList = new ArrayList<>();
                        String carNumber = jsonData.getString("carNumber");
                        // 以carNumber为空/非空，判断是否绑定车辆
                        boolean hasPlateNumber = !TextUtils.isEmpty(carNumber);

                        CarOwnerInfo carOwnerInfo = new CarOwnerInfo();
                        carOwnerInfo.setId(jsonData.getInteger("id"));
                        carOwnerInfo.setOwnerId(jsonData.getInteger("ownerId"));
                        carOwnerInfo.setPlateNumber(carNumber);
                        carOwnerInfo.setCarId(jsonData.getString("vin"));
                        // getIntValue gives 0 when displayStatus is absent.
                        carOwnerInfo.setDisplayStatus(jsonData.getIntValue("displayStatus"));

                        carOwnerInfoList.add(carOwnerInfo);

                        // Cached before notifying, so the fragment can already read this list from
                        // CarInfoCache in its callback.
                        CarInfoCache.saveCarOwnerList(userId, carOwnerInfoList);
                        // Example: an empty or missing carNumber passes true, a non-empty plate
                        // passes false.
                        chargeFragment.onCarInfoQueried(!hasPlateNumber, source, carOwnerInfoList);
                    }
                } catch (Exception e) {
                    // Exceptions from parsing, mapping, caching or the callback are printed and
                    // swallowed; one thrown before onCarInfoQueried leaves the fragment without a
                    // reply.
                    e.printStackTrace();
                }
            }
        });
    }

}
