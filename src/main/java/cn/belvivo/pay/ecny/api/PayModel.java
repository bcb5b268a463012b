package cn.belvivo.pay.ecny.api;

import cn.belvivo.pay.ecny.EcnyPayActivity;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RxObservable;
import com.belvivo.rxretrofit.RetrofitConfig;

public class PayModel {

    private PayAPI mApi;

    public PayModel() {
        mApi = RetrofitConfig.getInstance().createApi(EcnyPayActivity.baseCap, PayAPI.class);
    }

    public RxObservable<BaseEntity<String>> sendSMSCode() {
        return RxObservable.create(mApi.sendSMSCode("Digital:RMB", "phone", "sms"));
    }
}
