/*
 * Single-method callback that receives one message string.
 */
package com.belvivo.rxretrofit.dialog;

public interface MessageCallback {
    void onMessage(String msg);
}
