/*
 * Builds the FreeSecretAPI services for one base URL and forwards each call to them, returning the
 * raw Observables. FreeSecretManager then wraps these with RxRequest.from. Bind and unbind use a
 * plain service, while the result query uses a second service built after setRetryCount(3).
 */
package cn.belvivo.pay.freesecret;

import android.text.TextUtils;

import cn.belvivo.pay.bean.AgreementInfoBean;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitConfig;
import com.belvivo.rxretrofit.RxRequest;

import rx.Observable;

public class FreeSecretModel {
    private String baseUrl;

    private FreeSecretAPI mApi;

    private FreeSecretAPI mApi3s;

    public FreeSecretModel(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    private static <T> RxRequest<T> proxy(Observable<T> observable) {
        return RxRequest.from(observable);
    }

    private FreeSecretAPI server() {
        if (mApi != null) {
            return mApi;
        }
        // Double-checked lazy creation. The lock is the class, so all instances share one lock,
        // though each instance keeps its own services.
        synchronized (FreeSecretModel.class) {
            if (mApi == null) {
                mApi = RetrofitConfig.getInstance().createService(baseUrl, FreeSecretAPI.class);
            }
        }
        return mApi;
    }

    private FreeSecretAPI server3s() {
        if (mApi3s != null) {
            return mApi3s;
        }
        synchronized (FreeSecretModel.class) {
            if (mApi3s == null) {
                // setRetryCount(3) is applied on the shared RetrofitConfig before this service is
                // created.
                mApi3s = RetrofitConfig.getInstance().setRetryCount(3).createService(baseUrl, FreeSecretAPI.class);
            }
        }
        return mApi3s;
    }

    public Observable<BaseEntity<String>> bindFreeSecret(String agreeTemplateNo, String bizLine,
                                                String channelType, String cityCode, String remark,
                                                String returnUrl, String serviceCode, String userNo,
                                                String userType, String agreeMode) {
        return server().bindFreeSecret(agreeTemplateNo, bizLine,
                channelType, cityCode, remark, returnUrl, serviceCode, userNo, userType, agreeMode);
    }

    public Observable<BaseEntity<AgreementInfoBean>> getFreeSecretResult(String agreementNo, String thirdCode) {
        // A null or empty thirdCode is sent as an empty string, and thirdMsg is always empty.
        if (TextUtils.isEmpty(thirdCode)) {
            thirdCode = "";
        }
        return server3s().getFreeSecretResult(agreementNo,  thirdCode,"");
    }

    public Observable<BaseEntity<String>> unBindFreeSecret(String agreeTemplateNo, String agreementNo, String bizLine,
                                                  String channelType, String cityCode,
                                                  String remark, String returnUrl, String serviceCode,
                                                  String userNo, String userType) {
        // Arguments are passed through positionally; the interface sends each under its field
        // name.
        return server().unBindFreeSecret(agreeTemplateNo, agreementNo, bizLine,
                channelType, cityCode, remark, returnUrl, serviceCode, userNo, userType);
    }

}
