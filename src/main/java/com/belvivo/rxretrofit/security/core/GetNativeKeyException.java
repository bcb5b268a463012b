/*
 * Checked exception reported when native key derivation gives nothing usable.
 */
package com.belvivo.rxretrofit.security.core;

public class GetNativeKeyException extends Exception {
    public GetNativeKeyException(String msg) {
        super(msg);
    }
}
