/*
 * Wraps PayCommonAPI calls in RxRequest objects for one base URL, removing null form values first.
 * Two Retrofit services are created lazily per instance: a default one, and one built with
 * withTimeout(3) that only getHuaZhiFreeSecretChannelDetail uses. Every method that takes a map
 * first copies it through fields, so the caller's map is left unchanged.
 */
package cn.belvivo.pay.http;

import cn.belvivo.pay.bean.AgreementInfoBean;
import cn.belvivo.pay.bean.PayResultDto;
import cn.belvivo.pay.bean.RechargeResultDto;
import cn.belvivo.pay.bean.UpQpPayResultDto;
import cn.belvivo.pay.bean.UpQpRechargeResultDto;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitConfig;
import com.belvivo.rxretrofit.RxRequest;

import java.util.HashMap;
import java.util.Map;

public class PayCommonModel {

    /**
     * Created on first use by server() and reused for every later call on this instance.
     */
    private PayCommonAPI mAPI;
    /**
     * Like mAPI, but built from RetrofitConfig's withTimeout(3) configuration.
     */
    private PayCommonAPI mAPI3s;
    private String mBaseUrl;

    public PayCommonModel(String baseUrl) {
        mBaseUrl = baseUrl;
    }

    private PayCommonAPI server() {
        // Double-checked creation whose lock is the class, so it is shared by all instances even
        // though each instance keeps its own service.
        if (mAPI == null) {
            synchronized (PayCommonModel.class) {
                if (mAPI == null) {
                    mAPI = RetrofitConfig.getInstance().createService(mBaseUrl, PayCommonAPI.class);
                }
            }
        }
        return mAPI;
    }

    private PayCommonAPI server3s() {
        if (mAPI3s == null) {
            synchronized (PayCommonModel.class) {
                if (mAPI3s == null) {
                    // The builder is the only difference from server(); the endpoint interface and
                    // base URL are the same.
                    mAPI3s = RetrofitConfig.getInstance().withTimeout(3).createService(mBaseUrl, PayCommonAPI.class);
                }
            }
        }
        return mAPI3s;
    }

    /** The form without the parameters a caller left null (Retrofit refuses a null field; e.g. the H5 cashier's Alipay pay has no mini program appId/originId/path). */
    private static Map<String, String> fields(Map<String, String> params) {
        // Copies into a new map so the caller's map keeps its null entries; for example, {a=1,
        // b=null} is sent as just a=1. params itself must be non-null, since entrySet is called on
        // it.
        Map<String, String> fields = new HashMap<>();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() != null) {
                fields.put(e.getKey(), e.getValue());
            }
        }
        return fields;
    }

    public RxRequest<BaseEntity<PayResultDto>> bindAndPay(String url, Map<String, String> extraParams) {
        return RxRequest.from(server().bindAndPay(url, fields(extraParams)));
    }

    public RxRequest<BaseEntity<String>> queryPayResult(String cashierNo, int channelType, String tradeType) {
        return RxRequest.from(server().queryPayResult(cashierNo, channelType, tradeType));
    }

    public RxRequest<BaseEntity<String>> bindFreeSecret(Map<String, String> extraParams) {
        return RxRequest.from(server().bindFreeSecret(fields(extraParams)));
    }

    public RxRequest<BaseEntity<AgreementInfoBean>> getHuaZhiFreeSecretChannelDetail(Map<String, String> extraParams) {
        // The only call routed through the withTimeout(3) service.
        return RxRequest.from(server3s().getFreeSecretChannelDetail(fields(extraParams)));
    }

    public RxRequest<BaseEntity<RechargeResultDto>> recharge(String url, Map<String, String> extraParams) {
        return RxRequest.from(server().recharge(url, fields(extraParams)));
    }

    /**
     * Returns the raw String body, which CommonHttpUtil.pay parses itself with fastjson.
     */
    public RxRequest<BaseEntity<String>> commonRecharge(String url, Map<String, String> extraParams) {
        return RxRequest.from(server().commonRecharge(url, fields(extraParams)));
    }

    public RxRequest<BaseEntity<String>> commonBindAndPay(String url, Map<String, String> extraParams) {
        // Also String-typed; the caller reads cashierPayNo, payInfo, payResult and extraInfo from
        // the body.
        return RxRequest.from(server().commonBindAndPay(url, fields(extraParams)));
    }

    public RxRequest<BaseEntity<UpQpPayResultDto>> upBindAndPay(String url, Map<String, String> extraParams) {
        return RxRequest.from(server().upBindAndPay(url, fields(extraParams)));
    }

    public RxRequest<BaseEntity<UpQpRechargeResultDto>> upRecharge(String url, Map<String, String> extraParams) {
        return RxRequest.from(server().upRecharge(url, fields(extraParams)));
    }

    public RxRequest<BaseEntity<PayResultDto>> depositRechargeOnline(String url, Map<String, String> extraParams) {
        return RxRequest.from(server().depositRechargeOnline(url, fields(extraParams)));
    }

}
