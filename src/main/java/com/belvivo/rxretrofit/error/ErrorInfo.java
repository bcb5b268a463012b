/*
 * Mutable holder that pairs a numeric error code with its message.
 */
package com.belvivo.rxretrofit.error;

public class ErrorInfo {
    public int code;
    public String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
