/*
 * Fetches the list of open-region cities from a server, caches the raw JSON in a private
 * SharedPreferences file, and answers lookups for a single city from that cache. init or
 * getRegionCodeList sets the host and the retry budget, then starts a request. Each failure raises
 * a counter and re-sends the request while the counter stays within the budget. A success stores
 * the JSON and sets a persisted flag; until that flag is set, each getRegionInfo call may start
 * another fetch round. The singleton and the SharedPreferences handle are shared static state,
 * created lazily on first use.
 */
package belvivo.sdk.map.base.regioncode;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.track.TrackManager;

import com.belvivo.rxretrofit.RetrofitConfig;
import com.belvivo.rxretrofit.RxRequest;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

public class RegionCodeManager {

    /**sp文件名*/
    public static final String SP_NAME = "REGION";

    public static final String SP_REGION_LIST = "SP_REGION_LIST";
    /**
     * Persisted flag, set only after a successful fetch. Once it is true, getRegionInfo no longer
     * starts fetches, including in later runs, because the flag lives in SharedPreferences.
     */
    public static final String SP_REGION_LIST_FLAG = "SP_REGION_LIST_PLAG";

    /**
     * Default retry budget, overwritten by the count that getRegionCodeList receives.
     */
    public static final int QUERYCOUNT = 3;

    /**
     * Every public entry point creates this handle lazily, because checkRegionListFlag and the
     * request callback read it without a null check.
     */
    private static SharedPreferences SSharedPreferences;

    private int mQueryCount = QUERYCOUNT;
    /**
     * Counts the failures in the current round and is reset to 0 whenever a round starts.
     */
    private int mCurrentQueryCount = 0;

    private Subscription mQueryRegionListSubscription;

    /**单例*/
    private static RegionCodeManager SIntance;

    private String mHost;

    /**
     * Makes the tracking events for the first request outcome fire only once on this instance.
     */
    private boolean isFirstQueryOpenRegionTrack = true;

    private RegionCodeManager(){}

    /**获取单例*/
    public static RegionCodeManager getInstance(){
        if(SIntance == null) {
            SIntance = new RegionCodeManager();

        }
        return SIntance;
    }

    /**
     * Opens the preferences file, then starts the first fetch round with the given host and retry
     * budget.
     */
    public static void init(String host, int queryCount) {
        if (SSharedPreferences == null) {
            SSharedPreferences = CommonUtil.getContext().getSharedPreferences(SP_NAME,
                    Context.MODE_PRIVATE);
        }
        RegionCodeManager regionCodeManager = getInstance();
        regionCodeManager.getRegionCodeList(host, queryCount);
    }

    /**
     * 获取开通城市列表
     * @param host 域名
     * @param count 重试次数
     */
    public void getRegionCodeList(String host, int count) {
        if (SSharedPreferences == null) {
            SSharedPreferences = CommonUtil.getContext().getSharedPreferences(SP_NAME,
                    Context.MODE_PRIVATE);
        }
        // Resetting the counter here gives each explicit call a full retry budget; mHost is kept
        // so that retries and later rounds reuse it.
        mQueryCount = count;
        mCurrentQueryCount = 0;
        mHost = host;
        queryOpenRegionCitys();
    }

    /**
     * Called from getRegionInfo so that the list is fetched again while no successful result has
     * been stored.
     */
    private void checkRegionListFlag() {
        if(!SSharedPreferences.getBoolean(SP_REGION_LIST_FLAG, false)) {
            // A new round starts only when no request is tracked, when the last one is
            // unsubscribed, or when the previous round used up its budget (the counter is above
            // the limit). The counter is reset in every case while the flag is unset.
            if (mQueryRegionListSubscription == null || (mQueryRegionListSubscription != null && mQueryRegionListSubscription.isUnsubscribed())
                    || mCurrentQueryCount > mQueryCount) {
                queryOpenRegionCitys();
            }
            mCurrentQueryCount = 0;
        }
    }

    private void queryOpenRegionCitys(){
        TrackManager.trackEvent("F000262");
        mQueryRegionListSubscription = RxRequest.from(RetrofitConfig.getInstance().createService(mHost, RegionCodeApi.class)
                .queryOpenRegionCitys())
                .subscribe(new BizSubscriber<String>(false) {
                    @Override
                    protected void onFailed(int code, String msg) {
                        super.onFailed(code, msg);

                        if (isFirstQueryOpenRegionTrack) {
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("param1", "2");
                            hashMap.put("param2", code + "");
                            hashMap.put("param3", msg);
                            hashMap.put("param4", isPhysicalFailCode(code) ? "1" : "2");
                            TrackManager.trackEventWithParams("F000228", "", hashMap);
                            TrackManager.trackEvent("F000264");
                            if (isPhysicalFailCode(code)){
                                TrackManager.trackEvent("F000265");
                            }
                            isFirstQueryOpenRegionTrack = false;
                        }

                        // Example with a count of 3: failures raise the counter to 1, 2 and 3, and
                        // each of them re-sends. The fourth failure makes it 4, which exceeds 3,
                        // so at most four requests are sent per round.
                        mCurrentQueryCount++;
                        if(mQueryCount >= mCurrentQueryCount) {
                            queryOpenRegionCitys();
                        }
                    }

                    @Override
                    protected void onCCSuccess(String configJson) {

                        if (isFirstQueryOpenRegionTrack) {
                            TrackManager.trackEventWithSource("F000228", "");
                            TrackManager.trackEvent("F000263");
                            isFirstQueryOpenRegionTrack = false;
                        }

                        // The JSON is cached as received and is parsed only in getRegionInfo, so a
                        // payload that cannot be parsed is still marked as a success.
                        SSharedPreferences.edit().putString(SP_REGION_LIST, configJson)
                                .apply();
                        SSharedPreferences.edit().putBoolean(SP_REGION_LIST_FLAG, true)
                                .apply();
                    }
                });
    }

    /**
     * Returns true for the five listed codes. The failure tracking reports these as "1" in param4
     * and all other codes as "2".
     */
    private boolean isPhysicalFailCode(int code) {
        switch (code) {
            case -1005:
            case -1006:
            case -1007:
            case -1002:
            case -1000:
                return true;
        }
        return false;
    }

    public JSONObject getRegionInfo(String cityCode) {
        if (SSharedPreferences == null) {
            SSharedPreferences = CommonUtil.getContext().getSharedPreferences(SP_NAME,
                    Context.MODE_PRIVATE);
        }

        // May start a new fetch round. The lookup below reads whatever JSON is in the cache at
        // that moment.
        checkRegionListFlag();

        try {
            String regionJson = SSharedPreferences.getString(SP_REGION_LIST, "");
            if (TextUtils.isEmpty(regionJson)){
                return null;
            }

            if (TextUtils.isEmpty(cityCode)) {
                return null;
            }

            // The expected shape is an object whose key "0" holds an array of city objects, each
            // with a string cityCode, and the first exact match is returned. A missing key or
            // field throws JSONException, which is logged and gives null.
            JSONObject regionJsonObj = new JSONObject(regionJson);
            JSONArray regionArray = regionJsonObj.getJSONArray("0");
            for (int i = 0; i < regionArray.length(); i++) {
                JSONObject regionInfoJson = regionArray.getJSONObject(i);
                if (cityCode.equals(regionInfoJson.getString("cityCode"))) {
                    return regionInfoJson;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

}
