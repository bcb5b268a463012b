package cn.belvivo.pay.http;

import cn.belvivo.pay.bean.AgreementInfoBean;
import cn.belvivo.pay.bean.PayResultDto;
import cn.belvivo.pay.bean.RechargeResultDto;
import cn.belvivo.pay.bean.UpQpPayResultDto;
import cn.belvivo.pay.bean.UpQpRechargeResultDto;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitConfig;
import com.belvivo.rxretrofit.RxRequest;

import java.util.Map;

public class PayCommonModel {

    private PayCommonAPI mAPI;
    private PayCommonAPI mAPI3s;
    private String mBaseUrl;

    public PayCommonModel(String baseUrl) {
        mBaseUrl = baseUrl;
    }

    private PayCommonAPI server() {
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
                    mAPI3s = RetrofitConfig.getInstance().withTimeout(3).createService(mBaseUrl, PayCommonAPI.class);
                }
            }
        }
        return mAPI3s;
    }

    public RxRequest<BaseEntity<PayResultDto>> bindAndPay(String url, Map<String, String> extraParams) {
        return RxRequest.from(server().bindAndPay(url, extraParams));
    }

    public RxRequest<BaseEntity<String>> queryPayResult(String cashierNo, int channelType, String tradeType) {
        return RxRequest.from(server().queryPayResult(cashierNo, channelType, tradeType));
    }

    public RxRequest<BaseEntity<String>> bindFreeSecret(Map<String, String> extraParams) {
        return RxRequest.from(server().bindFreeSecret(extraParams));
    }

    public RxRequest<BaseEntity<AgreementInfoBean>> getHuaZhiFreeSecretChannelDetail(Map<String, String> extraParams) {
        return RxRequest.from(server3s().getFreeSecretChannelDetail(extraParams));
    }

    public RxRequest<BaseEntity<RechargeResultDto>> recharge(String url, Map<String, String> extraParams) {
        return RxRequest.from(server().recharge(url, extraParams));
    }

    public RxRequest<BaseEntity<String>> commonRecharge(String url, Map<String, String> extraParams) {
        return RxRequest.from(server().commonRecharge(url, extraParams));
    }

    public RxRequest<BaseEntity<String>> commonBindAndPay(String url, Map<String, String> extraParams) {
        return RxRequest.from(server().commonBindAndPay(url, extraParams));
    }

    public RxRequest<BaseEntity<UpQpPayResultDto>> upBindAndPay(String url, Map<String, String> extraParams) {
        return RxRequest.from(server().upBindAndPay(url, extraParams));
    }

    public RxRequest<BaseEntity<UpQpRechargeResultDto>> upRecharge(String url, Map<String, String> extraParams) {
        return RxRequest.from(server().upRecharge(url, extraParams));
    }

    public RxRequest<BaseEntity<PayResultDto>> depositRechargeOnline(String url, Map<String, String> extraParams) {
        return RxRequest.from(server().depositRechargeOnline(url, extraParams));
    }

}
