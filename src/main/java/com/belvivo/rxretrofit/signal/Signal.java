package com.belvivo.rxretrofit.signal;

/**
 *退出信号控制器
 */
public class Signal {
    private rx.subjects.a subject;

    private Signal(rx.subjects.a subject) {
        this.subject = subject;
    }

    public static Signal create() {
        return new Signal(rx.subjects.a.y());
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
    public rx.b asObservable() {
        return subject;
    }
}
