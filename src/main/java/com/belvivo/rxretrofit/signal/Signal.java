/*
 * Wraps an RxJava PublishSubject as a finish signal. finish() emits one item to whoever is
 * subscribed to asObservable() at that moment, and earlier emissions are not replayed to later
 * subscribers.
 */
package com.belvivo.rxretrofit.signal;

/**
 *退出信号控制器
 */
public class Signal {
    private rx.subjects.PublishSubject<Object> subject;

    private Signal(rx.subjects.PublishSubject<Object> subject) {
        this.subject = subject;
    }

    public static Signal create() {
        return new Signal(rx.subjects.PublishSubject.create());
    }


    /**
     * 触发完成信号。
     */
    public void finish() {
        subject.onNext("finish");
    }

    /**
     * @return 完成信号源
     */
    public rx.Observable<Object> asObservable() {
        return subject;
    }
}
