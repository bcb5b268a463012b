/*
 * Checked exception for payment errors, with or without a message.
 */
package cn.belvivo.pay.utils;

public class PayException extends Exception {
    public PayException() {
        super();
    }

    public PayException(String message) {
        super(message);
    }
}
