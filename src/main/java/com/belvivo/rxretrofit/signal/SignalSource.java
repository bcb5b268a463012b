/*
 * Implemented by services that expose a Signal for observers to subscribe to.
 */
package com.belvivo.rxretrofit.signal;

/**
 * 实现该接口的service提供一个{@link com.belvivo.rxretrofit.signal.Signal}
 */
public interface SignalSource {
    Signal getSignal();
}
