package cn.solritix.compat.load;

import java.util.List;

import app.base.AppPrefs;
import app.network.BizCallback;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.MobileInfoUtils;
import belvivo.sdk.log.LogManager;

import cn.solritix.compat.DTO.AdvertiseDTO;
import cn.solritix.compat.DTO.TimeOffsetDTO;

import com.belvivo.rxretrofit.RxRequest;

/**
 * 启动页（开屏广告页）的请求：服务端时间同步、设备信息上报、开屏广告
 */
public class HomeLoadPresenter extends BaseLoadPage {

    private static final String TAG = "HomeLoadPresenter";

    /** 平台：Android */
    private static final String PLATFORM_ANDROID = "2";

    private final LoadAdFragment fragment;
    private AdRepository repository;

    public HomeLoadPresenter(LoadAdFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 创建接口（网络库在同意隐私协议后的初始化中才配置好，所以在页面创建后再创建）
     */
    public void initApi() {
        repository = new AdRepository();
    }

    /**
     * 同步服务端时间
     */
    public void syncServerTime() {
        RxRequest.from(repository.fetchServerTime()).bind(this).subscribe(new BizCallback<TimeOffsetDTO>() {
            @Override
            protected void onCCSuccess(TimeOffsetDTO result) {
                if (result == null || result.getTimestamp() <= 0) {
                    return;
                }
                fragment.setServerTimeOffset(result.getTimestamp());
            }

            @Override
            protected void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                LogManager.i(TAG, "syncServerTime failed: " + code + " " + msg);
            }
        });
    }

    /**
     * 上报设备信息（与上次上报的相同时不再上报）
     */
    public void reportDeviceInfo() {
        String resolution = DeviceUtil.getWidth() + "*" + DeviceUtil.getHeight();
        // IMEI：应用不申请读取电话状态的权限（Android 10 起也不再开放），传空
        RxRequest.from(repository.reportDevice("", PLATFORM_ANDROID, MobileInfoUtils.getMobileBrand(),
                MobileInfoUtils.getMobileModel(), DeviceUtil.getNetworkType(), resolution, DeviceUtil.getChannelName(),
                AppPrefs.getBestCityCode(), MobileInfoUtils.getOSVersion(), DeviceUtil.getRandomId(), DeviceUtil.getDeviceId()))
                .bind(this)
                .subscribe(new BizCallback<String>() {
                    @Override
                    protected void onCCSuccess(String result) {
                        LogManager.i(TAG, "reportDeviceInfo success");
                    }

                    @Override
                    protected void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        LogManager.i(TAG, "reportDeviceInfo failed: " + code + " " + msg);
                    }
                });
    }

    /**
     * 查询开屏广告：有可展示的广告时交给页面展示，否则跳过广告
     */
    public void loadAdvertise() {
        RxRequest.from(repository.fetchAds()).bind(this).subscribe(new BizCallback<List<AdvertiseDTO>>() {
            @Override
            protected void onCCSuccess(List<AdvertiseDTO> result) {
                if (!fragment.isAdded()) {
                    return;
                }
                AdvertiseDTO advert = (result == null || result.isEmpty()) ? null : result.get(0);
                if (advert == null || advert.getBannerPictureAttachment() == null
                        || advert.getBannerPictureAttachment().isEmpty()) {
                    fragment.skipAdvertise();
                    return;
                }
                fragment.onAdReceived(advert);
            }

            @Override
            protected void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                LogManager.i(TAG, "loadAdvertise failed: " + code + " " + msg);
                if (fragment.isAdded()) {
                    fragment.skipAdvertise();
                }
            }
        });
    }
}
