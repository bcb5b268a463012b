/*
 * Wraps PayAPI so callers can request the SMS code with fixed form values.
 */
package cn.belvivo.pay.ecny.api;

import cn.belvivo.pay.ecny.EcnyPayActivity;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RxRequest;
import com.belvivo.rxretrofit.RetrofitConfig;

public class PayModel {

    private PayAPI mApi;

    public PayModel() {
        // EcnyPayActivity.baseCap is read once here, so a later change to it does not affect an
        // existing PayModel.
        mApi = RetrofitConfig.getInstance().createService(EcnyPayActivity.baseCap, PayAPI.class);
    }

    public RxRequest<BaseEntity<String>> sendSMSCode() {
        // Every call sends the same three values.
        return RxRequest.from(mApi.sendSMSCode("Digital:RMB", "phone", "sms"));
    }
}
