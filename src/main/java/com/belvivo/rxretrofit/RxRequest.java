package com.belvivo.rxretrofit;

import com.belvivo.rxretrofit.signal.SignalSource;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 一次网络请求
 * Note：
 * from()在io线程请求、主线程回调；构造函数保持传入的线程设置不变；
 * bind()后，SignalSource发出完成信号时取消请求（回调onFinish）
 *
 * @param <T> 返回数据类型，一般为BaseEntity
 */
public class RxRequest<T> {

    private final Observable<T> observable;

    public RxRequest(Observable<T> observable) {
        this.observable = observable;
    }

    public static <T> RxRequest<T> from(Observable<T> observable) {
        return new RxRequest<>(observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()));
    }

    public RxRequest<T> bind(SignalSource source) {
        if (source == null) {
            return this;
        }
        return new RxRequest<>(observable.takeUntil(source.getSignal().asObservable()));
    }

    public Subscription subscribe(Subscriber<? super T> subscriber) {
        return observable.subscribe(subscriber);
    }
}
