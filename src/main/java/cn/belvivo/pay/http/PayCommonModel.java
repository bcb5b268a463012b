package cn.belvivo.pay.http;

import cn.belvivo.pay.bean.AgreementInfoBean;
import cn.belvivo.pay.bean.PayResultDto;
import cn.belvivo.pay.bean.RechargeResultDto;
import cn.belvivo.pay.bean.UpQpPayResultDto;
import cn.belvivo.pay.bean.UpQpRechargeResultDto;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitConfig;
import com.belvivo.rxretrofit.RxObservable;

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

    public RxObservable<BaseEntity<PayResultDto>> bindAndPay(String url, Map<String, String> extraParams) {
        return RxObservable.from(server().bindAndPay(url, extraParams));
    }

    public RxObservable<BaseEntity<String>> queryPayResult(String cashierNo, int channelType, String tradeType) {
        return RxObservable.from(server().queryPayResult(cashierNo, channelType, tradeType));
    }

    public RxObservable<BaseEntity<String>> bindFreeSecret(Map<String, String> extraParams) {
        return RxObservable.from(server().bindFreeSecret(extraParams));
    }

    public RxObservable<BaseEntity<AgreementInfoBean>> getHuaZhiFreeSecretChannelDetail(Map<String, String> extraParams) {
        return RxObservable.from(server3s().getFreeSecretChannelDetail(extraParams));
    }

    public RxObservable<BaseEntity<RechargeResultDto>> recharge(String url, Map<String, String> extraParams) {
        return RxObservable.from(server().recharge(url, extraParams));
    }

    public RxObservable<BaseEntity<String>> commonRecharge(String url, Map<String, String> extraParams) {
        return RxObservable.from(server().commonRecharge(url, extraParams));
    }

    public RxObservable<BaseEntity<String>> commonBindAndPay(String url, Map<String, String> extraParams) {
        return RxObservable.from(server().commonBindAndPay(url, extraParams));
    }

    public RxObservable<BaseEntity<UpQpPayResultDto>> upBindAndPay(String url, Map<String, String> extraParams) {
        return RxObservable.from(server().upBindAndPay(url, extraParams));
    }

    public RxObservable<BaseEntity<UpQpRechargeResultDto>> upRecharge(String url, Map<String, String> extraParams) {
        return RxObservable.from(server().upRecharge(url, extraParams));
    }

    public RxObservable<BaseEntity<PayResultDto>> depositRechargeOnline(String url, Map<String, String> extraParams) {
        return RxObservable.from(server().depositRechargeOnline(url, extraParams));
    }

}
