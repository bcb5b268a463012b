/*
 * Checked exception reported to the listener when request encryption fails.
 */
package com.belvivo.rxretrofit.security.core;

public class GetCapEncryptException extends Exception {
    public GetCapEncryptException(String msg) {
        super(msg);
    }
}
