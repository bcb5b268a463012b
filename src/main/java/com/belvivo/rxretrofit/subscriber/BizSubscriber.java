/*
 * Subscriber for BaseEntity results that splits them by code. Codes in the success set pass data
 * to onCCSuccess. Other codes go through ErrorConverter to onBizError and, unless that returns
 * true, to onFailed. Stream errors go through ErrorConverter to onHttpOrDataRevertError, then
 * onFailed, then onFinish. The success set is static, so updateSuccessCode changes it for every
 * subscriber.
 */
package com.belvivo.rxretrofit.subscriber;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitConfig;
import com.belvivo.rxretrofit.error.ErrorConverter;
import com.belvivo.rxretrofit.error.ErrorInfo;

import java.util.HashSet;
import java.util.Set;

import rx.exceptions.OnErrorFailedException;

/***
 * 统一处理业务错误信息弹层和成功回调
 *
 * @param <T>
 */
public abstract class BizSubscriber<T> extends BaseSubscriber<BaseEntity<T>> {

    /**
     * Starts as {0}; isSuccessCode reads whichever set is current at the moment each result
     * arrives.
     */
    public static Set<Integer> sSuccessCodes;
    static {
        sSuccessCodes = new HashSet<>();
        sSuccessCodes.add(0);
    }


    public BizSubscriber() {
        super();
    }

    public BizSubscriber(boolean showToast) {
        super(showToast);
    }

    protected abstract void onCCSuccess(T result);

    protected boolean onBizError(BaseEntity<T> errorResult) {
        return false;
    }

    protected boolean onHttpOrDataRevertError(int code, String msg) {
        return false;
    }

    @Override
    protected void onFinish() {
    }

    private boolean isSuccessCode(int code) {
        return sSuccessCodes.contains(code);
    }

    private void handleBiz(BaseEntity entity) {
        ErrorInfo netCode = ErrorConverter.convert(entity);
        if (!onBizError(entity)) {
            onFailed(netCode.code, netCode.message);
        }
    }

    @Override
    protected final void onSuccess(BaseEntity<T> t) {
        try{
            if (isSuccessCode(t.code)) {
                onCCSuccess(t.data);
            } else {
                handleBiz(t);
            }
        }catch (Exception e){
            // In debug builds the exception is wrapped in OnErrorFailedException, which RxJava 1
            // treats as fatal and rethrows instead of passing it to onError, so a bug in a
            // callback surfaces as a crash.
            if (RetrofitConfig.debug){
                throw new OnErrorFailedException("onSuccess()方法中出现异常，请检查！", e);
            }else {
                // The try block only throws unchecked exceptions, so this rethrow needs no throws
                // clause.
                throw e;
            }
        }
    }

    @Override
    public final void onError(Throwable e) {
        ErrorInfo netCode = ErrorConverter.convert(e);
        if (!onHttpOrDataRevertError(netCode.code, netCode.message)) {
            onFailed(netCode.code, netCode.message);
        }
        // An error ends the stream without onCompleted, so onFinish is called here to give callers
        // one final callback either way.
        onFinish();
    }

    /**
     * A null or empty array resets the set to {0}; otherwise the set becomes exactly the given
     * codes, e.g. {0, 200}. The set is replaced as a whole, not changed in place.
     */
    public static void updateSuccessCode(int[] parseCodes){
        Set ret = new HashSet();
        if (parseCodes != null && parseCodes.length != 0){
            for (int i : parseCodes){
                ret.add(i);
            }
        }else {
            ret.add(0);
        }
        sSuccessCodes = ret;
    }
}
