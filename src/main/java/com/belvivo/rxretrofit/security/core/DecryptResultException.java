/*
 * Checked exception whose message carries the rejected response or decrypted text.
 */
package com.belvivo.rxretrofit.security.core;

public class DecryptResultException extends Exception {
    public DecryptResultException(String msg) {
        super(msg);
    }
}
