/*
 * Base RxJava 1 Subscriber that turns each onNext into onSuccess and onCompleted into onFinish,
 * while subclasses must handle onError themselves. onFailed is the shared failure sink: it shows
 * the message as a toast through ProgressDialogUtils only when the subscriber was built with
 * showToast true.
 */
package com.belvivo.rxretrofit.subscriber;

import com.belvivo.rxretrofit.util.ProgressDialogUtils;

import rx.Subscriber;

/**
 * 统一处理错误信息弹层
 * Note：
 * 基于RxJava实现，通过错误信息转化统一处理对用户的提示
 *
 * @param <T>
 */
public abstract class BaseSubscriber<T> extends Subscriber<T> {

    private boolean mShowErrorToast = false;

    /**
     * 请求错误结果处理逻辑，必须实现
     *
     * @param throwable
     */
    @Override
    public abstract void onError(Throwable throwable);

    public BaseSubscriber() {

    }

    public BaseSubscriber(boolean showToast) {
        mShowErrorToast = showToast;
    }

    protected abstract void onSuccess(T t);

    protected void onFailed(int code, String msg) {
        if (mShowErrorToast) {
            ProgressDialogUtils.showToast(msg);
        }
    }

    /**
     * 请求结束后最后回调；此回回调一定会在onStart之后触发
     */
    protected abstract void onFinish();

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onCompleted() {
        onFinish();
    }

}
